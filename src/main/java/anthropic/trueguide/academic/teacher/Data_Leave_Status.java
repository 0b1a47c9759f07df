/*
 * Holds the application date, number of days, day and reason, all as strings, for one leave entry.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Leave_Status {

    public String app_date, no_days, app_day, reason;

    Data_Leave_Status(String app_date,String no_days, String app_day,String reason) {
        this.app_date=app_date;
        this.no_days = no_days;
        this.app_day = app_day;
        this.reason = reason;
    }
}
