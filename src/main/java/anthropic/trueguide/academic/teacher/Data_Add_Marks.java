/*
 * Holds a title, name and result string for one row of mark entry.
 */
package anthropic.trueguide.academic.teacher;

public class Data_Add_Marks {

    public String title,name,result;

    Data_Add_Marks(String title,String name ,String result) {
        this.title=title;
        this.name=name;
        this.result=result;

    }
}
