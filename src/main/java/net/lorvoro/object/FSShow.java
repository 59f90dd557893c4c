/*
 * Serializable show record carried through reminder intents and rows. startTime feeds hour and
 * minutes, daysOfWeek and alarmDays choose a one-off or repeating time, and id holds the stored
 * reminder row id.
 */
package net.lorvoro.object;

import java.io.Serializable;

public class FSShow implements Serializable {
	
	private static final long serialVersionUID = 8416949065373389582L;
	
	public String title, subTitle, mainPicture, startTime, startDate, alarmDays;
	public boolean isAlarmSet;
	public int id;
	public int hour;
	public int minutes;
	/**
	 * Starts with coded value 0, which setReminder treats as a one-off reminder.
	 */
	public DaysOfWeek daysOfWeek = new DaysOfWeek(0);
	public long time;
	public String message;
	
	@Override
	public String toString() {
		return "FSShow [title=" + title + ", subTitle=" + subTitle
				+ ", mainPicture=" + mainPicture + ", startTime=" + startTime
				+ ", startDate=" + startDate + ", alarmDays=" + alarmDays
				+ ", isAlarmSet=" + isAlarmSet + ", id=" + id + ", hour="
				+ hour + ", minutes=" + minutes + ", daysOfWeek=" + daysOfWeek
				+ ", time=" + time + ", message=" + message + "]";
	}

}
