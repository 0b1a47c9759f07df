/*
 * Pairs a title with an image resource id for one list item.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Mobile_List {
    public String title;
    public int imageId;

    Data_Mobile_List(String title, int imageId) {
        this.title=title;
        this.imageId = imageId;
    }
}
