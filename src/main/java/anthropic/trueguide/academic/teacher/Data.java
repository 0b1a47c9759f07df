/*
 * Holds a single image resource id for a list or grid item.
 */
package anthropic.trueguide.academic.teacher;

public class Data {

    public int imageId;

    Data(int imageId) {


        this.imageId = imageId;
    }
}
