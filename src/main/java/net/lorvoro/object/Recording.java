/*
 * Plain mutable holder for one recording's name, path, durations and seconds.
 */
package net.lorvoro.object;

public class Recording {

	public int seconds;
	
	public String fileName = "";
	public String filePath = "";
	public String fileDuration = "";
	public long fileDurationinMilli = 0;
	
}
