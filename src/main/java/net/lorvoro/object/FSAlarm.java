/*
 * Serializable alarm value with public fields: hour and minutes give the time of day, and
 * daysOfWeek the repeat days, starting at coded value 0, which FSAlarmsHelper treats as not
 * repeating. time holds the absolute fire time in milliseconds that FSAlarmsHelper computes and
 * stores.
 */
package net.lorvoro.object;

import java.io.Serializable;

public class FSAlarm implements Serializable{
	private static final long serialVersionUID = -434001736435069656L;

	public int id;
	public boolean enabled;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek = new DaysOfWeek(0);
    public long time;
    public boolean snooze;
    public boolean snoozeStatus;
    public boolean enabledStatus;
    public String message;

    public FSAlarm(){
    }
	@Override
	public String toString() {
		return "FSAlarm [id=" + id + ", enabled=" + enabled + ", hour=" + hour
				+ ", minutes=" + minutes + ", daysOfWeek=" + daysOfWeek
				+ ", time=" + time + ", snooze=" + snooze + ", snoozeStatus="
				+ snoozeStatus + ", enabledStatus=" + enabledStatus
				+ ", message=" + message + "]";
	}
    
}
