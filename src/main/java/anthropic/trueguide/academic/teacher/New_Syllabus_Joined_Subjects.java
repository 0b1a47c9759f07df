package anthropic.trueguide.academic.teacher;

/**
 * Syllabus coverage: the subjects that the teacher has joined, listed as New_Joined_Subjects lists them; a subject's
 * button opens its coverage (Recycler_View_Syllabus_Joined_Subjects, New_Subject_Index).
 */
public class New_Syllabus_Joined_Subjects extends New_Joined_Subjects {
}
