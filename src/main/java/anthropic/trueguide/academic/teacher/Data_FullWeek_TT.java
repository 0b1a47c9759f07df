/*
 * Pairs a title with an image resource id for one item of the weekly timetable.
 */
package anthropic.trueguide.academic.teacher;

public class Data_FullWeek_TT {

    public String title;
    public int imageId;

    Data_FullWeek_TT(String title, int imageId) {
        this.title=title;
        this.imageId = imageId;
    }
}
