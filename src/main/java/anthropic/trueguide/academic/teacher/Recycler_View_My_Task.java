/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package anthropic.trueguide.academic.teacher;

public class Recycler_View_My_Task {}
