/*
 * Holds one student id, an average score and a raw list, and is Serializable so an instance can be
 * written out or passed whole; each field has a plain getter and setter.
 */
package anthropic.trueguide.academic.teacher;

import java.io.Serializable;
import java.util.List;

public class StoreData implements Serializable
{

    float Avg;
    List NoOFstud;
    String studis;

    public String getStudId() {
        return studis;
    }

    public void setStudId(String studentId) {
        this.studis = studentId;
    }

    public float getAverage() {
        return Avg;
    }

    public void SetAverage(float average) {
        this.Avg = average;
    }

    public List getStudentList() {
        return NoOFstud;
    }

    public void setStudentList(List list) {
        this.NoOFstud = list;
    }
}
