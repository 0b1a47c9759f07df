/*
 * Pairs a title with an image resource id for one range item.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Perfromance_Range {

    public String title;
    public int imageId;

    Data_Perfromance_Range(String title, int imageId) {
        this.title=title;
        this.imageId = imageId;
    }
}
