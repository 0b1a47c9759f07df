/*
 * A plain holder of five public int fields with no methods; each field starts at zero.
 */
package anthropic.trueguide.academic.teacher;

public class conceptObj {
    public int i;
    public int tot = 0;
    public int right = 0;
    public int sindx = 0;
    public int per = 0;
}
