/*
 * Holds a title, a percent string and an image resource id; the constructor takes them in that
 * order.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Class_Attnd_Perf {

    public String title;
    public int imageId;
    public String percent;

    Data_Class_Attnd_Perf(String title,String percent, int imageId) {
        this.title=title;
        this.percent=percent;
        this.imageId=imageId;

    }
}
