/*
 * Pairs a title with an image resource id for one send option.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Send_Noti {

    public String title;
    public int imageId;

    Data_Send_Noti(String title, int imageId) {
        this.title=title;
        this.imageId = imageId;
    }
}
