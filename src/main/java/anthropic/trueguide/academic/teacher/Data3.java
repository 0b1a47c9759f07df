/*
 * Pairs a title with an image resource id for one item.
 */
package anthropic.trueguide.academic.teacher;

public class Data3 {

    public String title;
    public int imageId;

    Data3(String title, int imageId) {
        this.title=title;
        this.imageId = imageId;
    }
}
