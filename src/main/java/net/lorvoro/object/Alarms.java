/*
 * Alarm record kept as public fields that callers set directly. Each on/off flag, including
 * snoonze_on and the seven weekdays, is the string "false" by default rather than a boolean, and
 * toString prints every field for logging.
 */
package net.lorvoro.object;

import java.io.Serializable;

public class Alarms implements Serializable{
	private static final long serialVersionUID = -8517680138414914788L;
	
	public int _id;
	public String alarm_id;
	public String alarm_on = "false";
    public String snoonze_on = "false";
    public String time = "";
    public String monday = "false";
    public String tuesday = "false";
    public String wednesday = "false";
    public String thursday = "false";
    public String friday = "false";
    public String saturday = "false";
    public String sunday = "false";
    public String timestamp = "";
    /**
     * Null by default, like alarm_id, while time and timestamp start as empty strings.
     */
    public String which_day;
    
    @Override
	public String toString() {
		return "Alarms [_id=" + _id + ", alarm_on=" + alarm_on
				+ ", snoonze_on=" + snoonze_on + ", time=" + time
				+ ", monday=" + monday + ", tuesday=" + tuesday
				+ ", wednesday=" + wednesday + ", thursday=" + thursday
				+ ", friday=" + friday + ", saturday=" + saturday
				+ ", sunday=" + sunday + ", timestamp=" + timestamp
				+ ", alarm_id=" + alarm_id + ", which_day=" + which_day + "]";
	}
    
    
}
