/*
 * Plain holder of five public strings, four of them defaulting to "0".
 */
package anthropic.trueguide.academic.teacher;

public class LogObj {

    public String Epoch="0";
    public String classnames="0";
    public String section="0";
    public String usrname="0";
    public String contact="";

}
