package anthropic.trueguide.academic.teacher;

/** One notification of New_View_All_Noti: its kind, date, class, section and text. */
public class Data_view_all_noti {

    public String notification_type, notification_date, notification_class, notification_section, notification_info;

    Data_view_all_noti(String notification_type, String notification_date, String notification_class,
                       String notification_section, String notification_info) {
        this.notification_type = notification_type;
        this.notification_date = notification_date;
        this.notification_class = notification_class;
        this.notification_section = notification_section;
        this.notification_info = notification_info;
    }
}
