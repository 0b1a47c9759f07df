/*
 * Holds one question's text and its total marks as strings; exam_marks_add builds one of these for
 * each row of its marks list.
 */
package anthropic.trueguide.academic.teacher;

public class data_add_exam_marks {

    public String Question;
    public String marks;
    public data_add_exam_marks(String Question,String marks){
        this.Question= Question;
        this.marks = marks;

    }

    public String getQuestion() {
        return Question;
    }


    public String getMarks() {
        return marks;
    }


}
