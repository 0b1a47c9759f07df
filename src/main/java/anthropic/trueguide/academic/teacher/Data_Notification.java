/*
 * Pairs a title with an image resource id for one notification item.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Notification {

    public String title;
    public int imageId;

    Data_Notification(String title, int imageId) {
        this.title=title;
        this.imageId = imageId;
    }
}
