/*
 * Wraps one TrueGuideTeacherGlobal object and exposes its values through JavaBean-style getter and
 * setter pairs, so other code can read and write them by property name. Each accessor forwards
 * straight to one field of glbObj and adds no checks, defaults or conversion. Many values come as
 * a List plus a companion String whose name ends in _cur or _Cur, and the two are stored and
 * changed independently. Lists, the String array and the Date are passed by reference, so a caller
 * that mutates one changes what later getters return.
 */
package evnero;

import java.util.Date;
import java.util.List;

/**
 * Keeps no state of its own apart from glbObj, so every value read or written below lives in that
 * one object. Reassigning glbObj swaps all of them at once. No method is synchronized, so callers
 * sharing one instance across threads must coordinate access themselves.
 */
public class TrueGuideTeacherUtility {

    /**
     * Created when this utility is constructed, so accessors can be called right away. Being
     * public and non-final, it can also be read or replaced directly. After a replacement, every
     * accessor targets the new object, while code still holding the old object keeps seeing the
     * old values.
     */
    public TrueGuideTeacherGlobal glbObj = new TrueGuideTeacherGlobal();

    /**
     * Returns the stored text as is, with no check that it names a real file. Before setImagePath
     * runs, the result is whatever TrueGuideTeacherGlobal initialises the field to, possibly null.
     */
    public String getImagePath() {
        return glbObj.imagePath;
    }

    /**
     * Overwrites the earlier value without comparison. Passing null stores null, and getImagePath
     * then returns that null.
     */
    public void setImagePath(String imagePath) {
        this.glbObj.imagePath = imagePath;
    }

    /**
     * The chart selection is plain text that is never validated here. Compare it with equals,
     * since the stored reference is simply whichever String the last setter call received.
     */
    public String getSelected_chart() {
        return glbObj.selected_chart;
    }

    public void setSelected_chart(String selected_chart) {
        this.glbObj.selected_chart = selected_chart;
    }

    /**
     * Raw List, so elements come back typed as Object and each must be cast by the caller. The
     * compiler also cannot stop a list of any other element type being stored here.
     */
    public List getExamid_perf() {
        return glbObj.examid_perf;
    }

    /**
     * Stores the caller's list itself, not a copy. Items the caller adds or removes afterwards
     * show up through getExamid_perf, and changes made through the getter's result show up for the
     * caller too.
     */
    public void setExamid_perf(List examid_perf) {
        this.glbObj.examid_perf = examid_perf;
    }

    /**
     * Companion single value for the examid_perf list. Nothing here ties it to the list, so
     * keeping it equal to one of the list's entries, or updating it when the list is replaced, is
     * left to callers.
     */
    public String getExamid_perf_cur() {
        return glbObj.examid_perf_cur;
    }

    public void setExamid_perf_cur(String examid_perf_cur) {
        this.glbObj.examid_perf_cur = examid_perf_cur;
    }

    /**
     * Returns the list exactly as stored, which may be null if no setter has run and
     * TrueGuideTeacherGlobal leaves the field uninitialised. Code that iterates the result should
     * allow for that.
     */
    public List getExaminames_perf() {
        return glbObj.examinames_perf;
    }

    public void setExaminames_perf(List examinames_perf) {
        this.glbObj.examinames_perf = examinames_perf;
    }

    public String getExamnames_perf_cur() {
        return glbObj.examnames_perf_cur;
    }

    public void setExamnames_perf_cur(String examnames_perf_cur) {
        this.glbObj.examnames_perf_cur = examnames_perf_cur;
    }

    /**
     * Marks obtained are held as whatever objects the caller put into the list, not as numbers
     * parsed here. Any sum or comparison needs each element cast and converted by the caller.
     */
    public List getMarksobt_perf() {
        return glbObj.marksobt_perf;
    }

    public void setMarksobt_perf(List marksobt_perf) {
        this.glbObj.marksobt_perf = marksobt_perf;
    }

    /**
     * One marks value kept as text. Turning it into a number, for example with Integer.parseInt,
     * is up to the caller and throws NumberFormatException on non-numeric input such as an empty
     * string.
     */
    public String getMarksobt_perf_cur() {
        return glbObj.marksobt_perf_cur;
    }

    public void setMarksobt_perf_cur(String marksobt_perf_cur) {
        this.glbObj.marksobt_perf_cur = marksobt_perf_cur;
    }

    /**
     * Totals live in a list of their own, separate from marksobt_perf. Nothing here keeps the two
     * lists the same length, so a caller reading entry i of both must check both sizes first.
     */
    public List getTotlmrk_perf() {
        return glbObj.totlmrk_perf;
    }

    public void setTotlmrk_perf(List totlmrk_perf) {
        this.glbObj.totlmrk_perf = totlmrk_perf;
    }

    public String getTotlmrk_perf_cur() {
        return glbObj.totlmrk_perf_cur;
    }

    public void setTotlmrk_perf_cur(String totlmrk_perf_cur) {
        this.glbObj.totlmrk_perf_cur = totlmrk_perf_cur;
    }

    /**
     * Start and end times are two separate lists. Example: if startTime holds three entries and
     * endTime holds two, reading index 2 of endTime throws IndexOutOfBoundsException, because no
     * alignment is enforced here.
     */
    public List getStartTime() {
        return glbObj.startTime;
    }

    public void setStartTime(List startTime) {
        this.glbObj.startTime = startTime;
    }

    /**
     * Same reference rule as startTime: the returned list is the stored one, so clearing it
     * through this getter empties it for every later caller.
     */
    public List getEndTime() {
        return glbObj.endTime;
    }

    public void setEndTime(List endTime) {
        this.glbObj.endTime = endTime;
    }

    /**
     * The current start time is plain text. No time format is parsed or validated, so any string
     * is accepted and returned unchanged.
     */
    public String getStartTime_cur() {
        return glbObj.startTime_cur;
    }

    public void setStartTime_cur(String startTime_cur) {
        this.glbObj.startTime_cur = startTime_cur;
    }

    /**
     * Independent of startTime_cur. Setting one never resets the other, so a stale end time can
     * remain after only the start time is changed.
     */
    public String getEndTime_cur() {
        return glbObj.endTime_cur;
    }

    public void setEndTime_cur(String endTime_cur) {
        this.glbObj.endTime_cur = endTime_cur;
    }

    /**
     * Holds a student id list under its own field, apart from StudIds, List_StudIds and the other
     * id lists below. Filling one leaves all the others untouched.
     */
    public List getFinalStudid() {
        return glbObj.finalStudid;
    }

    public void setFinalStudid(List finalStudid) {
        this.glbObj.finalStudid = finalStudid;
    }

    /**
     * Companion value for finalStudid. It is updated only by this setter, never as a side effect
     * of setFinalStudid.
     */
    public String getFinalStudid_cur() {
        return glbObj.finalStudid_cur;
    }

    public void setFinalStudid_cur(String finalStudid_cur) {
        this.glbObj.finalStudid_cur = finalStudid_cur;
    }

    /**
     * Stored verbatim. Any encoding or parsing of this text is done outside this class, which
     * neither builds nor inspects it.
     */
    public String getTlvStr() {
        return glbObj.tlvStr;
    }

    public void setTlvStr(String tlvStr) {
        this.glbObj.tlvStr = tlvStr;
    }

    /**
     * From here several plain String properties follow that have no list partner. Each setter
     * simply replaces the previous value, and each getter returns the latest one.
     */
    public String getCur_studid() {
        return glbObj.cur_studid;
    }

    public void setCur_studid(String cur_studid) {
        this.glbObj.cur_studid = cur_studid;
    }

    /**
     * Start and end times for a single entry are kept as two independent Strings. Neither setter
     * checks that stime comes before etime.
     */
    public String getStime() {
        return glbObj.stime;
    }

    public void setStime(String stime) {
        this.glbObj.stime = stime;
    }

    public String getEtime() {
        return glbObj.etime;
    }

    public void setEtime(String etime) {
        this.glbObj.etime = etime;
    }

    /**
     * A single exam id, held apart from the Examids list and the examid_perf list. Setting it
     * changes neither list.
     */
    public String getExamid() {
        return glbObj.examid;
    }

    public void setExamid(String examid) {
        this.glbObj.examid = examid;
    }

    public String getDescription() {
        return glbObj.description;
    }

    public void setDescription(String description) {
        this.glbObj.description = description;
    }

    /**
     * The roll number is text, so values such as "07" and "7" stay distinct. No trimming or
     * numeric normalisation happens here.
     */
    public String getRollNo() {
        return glbObj.RollNo;
    }

    public void setRollNo(String RollNo) {
        this.glbObj.RollNo = RollNo;
    }

    public String getRegId() {
        return glbObj.regId;
    }

    public void setRegId(String regId) {
        this.glbObj.regId = regId;
    }

    /**
     * The timetable id list is returned by reference. The single view_timetblid value further down
     * is a separate field and is not derived from this list.
     */
    public List getTimetblid() {
        return glbObj.timetblid;
    }

    public void setTimetblid(List timetblid) {
        this.glbObj.timetblid = timetblid;
    }

    /**
     * The date is kept as a String, not a Date, so no time zone or pattern is applied. CopiedDate
     * below is the one value held as a java.util.Date.
     */
    public String getFinal_dateFor_atndc() {
        return glbObj.final_dateFor_atndc;
    }

    public void setFinal_dateFor_atndc(String final_dateFor_atndc) {
        this.glbObj.final_dateFor_atndc = final_dateFor_atndc;
    }

    /**
     * Paired with the examnamemarks list further down. This String is changed only through its own
     * setter.
     */
    public String getExamnamemarks_cur() {
        return glbObj.examnamemarks_cur;
    }

    public void setExamnamemarks_cur(String examnamemarks_cur) {
        this.glbObj.examnamemarks_cur = examnamemarks_cur;
    }

    public String getExamname() {
        return glbObj.examname;
    }

    public void setExamname(String examname) {
        this.glbObj.examname = examname;
    }

    public List getExamnamemarks() {
        return glbObj.examnamemarks;
    }

    public void setExamnamemarks(List examnamemarks) {
        this.glbObj.examnamemarks = examnamemarks;
    }

    /**
     * Keeps whatever text a selection produced. An empty string and null are stored as given and
     * are not treated alike by this class.
     */
    public String getSelectedComboval() {
        return glbObj.SelectedComboval;
    }

    public void setSelectedComboval(String SelectedComboval) {
        this.glbObj.SelectedComboval = SelectedComboval;
    }

    /**
     * Marks held as a String, separate from marksobttextbox and from the marks lists. Setting one
     * leaves the others unchanged.
     */
    public String getMarks() {
        return glbObj.marks;
    }

    public void setMarks(String marks) {
        this.glbObj.marks = marks;
    }

    /**
     * Stored as text with no date parsing, so the format is fixed only by whichever caller sets
     * it.
     */
    public String getDate() {
        return glbObj.date;
    }

    public void setDate(String date) {
        this.glbObj.date = date;
    }

    /**
     * Unlike the raw lists, this pair is typed List<String>, so the compiler rejects adding
     * non-String values through these references. Because of erasure, the check is compile-time
     * only.
     */
    public List<String> getList_Rolllno() {
        return glbObj.List_Rolllno;
    }

    public void setList_Rolllno(List<String> List_Rolllno) {
        this.glbObj.List_Rolllno = List_Rolllno;
    }

    public String getList_Rolllno_cur() {
        return glbObj.List_Rolllno_cur;
    }

    public void setList_Rolllno_cur(String List_Rolllno_cur) {
        this.glbObj.List_Rolllno_cur = List_Rolllno_cur;
    }

    /**
     * Another typed student id list. It is distinct from the raw StudIds list below, so both can
     * be set to different contents at the same time.
     */
    public List<String> getList_StudIds() {
        return glbObj.List_StudIds;
    }

    public void setList_StudIds(List<String> List_StudIds) {
        this.glbObj.List_StudIds = List_StudIds;
    }

    public String getList_StudIds_cur() {
        return glbObj.List_StudIds_cur;
    }

    public void setList_StudIds_cur(String List_StudIds_cur) {
        this.glbObj.List_StudIds_cur = List_StudIds_cur;
    }

    /**
     * Kept separately from stime, startTime_cur and selected_starttime. Each time field has its
     * own storage, so callers must read the one they actually set.
     */
    public String getInserted_starTitme() {
        return glbObj.Inserted_starTitme;
    }

    public void setInserted_starTitme(String Inserted_starTitme) {
        this.glbObj.Inserted_starTitme = Inserted_starTitme;
    }

    /**
     * Single-value String, independent of the studidmarks list and its _cur value defined further
     * down.
     */
    public String getStudid_marks() {
        return glbObj.studid_marks;
    }

    public void setStudid_marks(String studid_marks) {
        this.glbObj.studid_marks = studid_marks;
    }

    /**
     * Holds raw text as entered, before any numeric conversion. Validation of the range or format
     * is up to callers.
     */
    public String getMarksobttextbox() {
        return glbObj.marksobttextbox;
    }

    public void setMarksobttextbox(String marksobttextbox) {
        this.glbObj.marksobttextbox = marksobttextbox;
    }

    /**
     * Typed List<String> for totals, unlike the raw totlmrk_perf and classsectwise_totlmrks lists.
     * Elements read back need no cast.
     */
    public List<String> getTotalmarks() {
        return glbObj.totalmarks;
    }

    public void setTotalmarks(List<String> totalmarks) {
        this.glbObj.totalmarks = totalmarks;
    }

    public String getTotalmarks_cur() {
        return glbObj.totalmarks_cur;
    }

    public void setTotalmarks_cur(String totalmarks_cur) {
        this.glbObj.totalmarks_cur = totalmarks_cur;
    }

    /**
     * The selected roll number is stored on its own. It is not looked up in List_Rolllno or any
     * other roll list.
     */
    public String getSelected_roll() {
        return glbObj.selected_roll;
    }

    public void setSelected_roll(String selected_roll) {
        this.glbObj.selected_roll = selected_roll;
    }

    /**
     * End-time counterpart of Inserted_starTitme, set and read independently of it.
     */
    public String getInserted_endTime() {
        return glbObj.Inserted_endTime;
    }

    public void setInserted_endTime(String Inserted_endTime) {
        this.glbObj.Inserted_endTime = Inserted_endTime;
    }

    /**
     * Typed list with a matching _cur String just below. The two are updated only by their own
     * setters.
     */
    public List<String> getStudidmarks() {
        return glbObj.studidmarks;
    }

    public void setStudidmarks(List<String> studidmarks) {
        this.glbObj.studidmarks = studidmarks;
    }

    public String getStudidmarks_cur() {
        return glbObj.studidmarks_cur;
    }

    public void setStudidmarks_cur(String studidmarks_cur) {
        this.glbObj.studidmarks_cur = studidmarks_cur;
    }

    /**
     * A single teacher id, separate from the TeacherIDsINList list that follows. Replacing the
     * list does not change this value.
     */
    public String getTeacherID_Cur() {
        return glbObj.TeacherID_Cur;
    }

    public void setTeacherID_Cur(String TeacherID_Cur) {
        this.glbObj.TeacherID_Cur = TeacherID_Cur;
    }

    /**
     * Raw List, so teacher ids may be stored as any object type. Callers cast on read according to
     * what was put in.
     */
    public List getTeacherIDsINList() {
        return glbObj.TeacherIDsINList;
    }

    public void setTeacherIDsINList(List TeacherIDsINList) {
        this.glbObj.TeacherIDsINList = TeacherIDsINList;
    }

    /**
     * Status is free text. No set of allowed values is enforced, so any string, including null, is
     * stored.
     */
    public String getStatus() {
        return glbObj.status;
    }

    public void setStatus(String status) {
        this.glbObj.status = status;
    }

    /**
     * The day is kept as text, separate from selectedday and Nextday below. Each is set on its
     * own.
     */
    public String getCurrent_Day() {
        return glbObj.Current_Day;
    }

    public void setCurrent_Day(String Current_Day) {
        this.glbObj.Current_Day = Current_Day;
    }

    /**
     * Typed list with a _cur companion. The getter returns the live list, so sorting it in place
     * reorders the stored data.
     */
    public List<String> getTinstname() {
        return glbObj.Tinstname;
    }

    public void setTinstname(List<String> Tinstname) {
        this.glbObj.Tinstname = Tinstname;
    }

    public String getTinstname_cur() {
        return glbObj.Tinstname_cur;
    }

    public void setTinstname_cur(String Tinstname_cur) {
        this.glbObj.Tinstname_cur = Tinstname_cur;
    }

    /**
     * Ids and names for classes, sections and subjects sit in six separate lists. Any match
     * between an id list and its name list by position is kept only by the code that fills them.
     */
    public List<String> getClassIds() {
        return glbObj.ClassIds;
    }

    public void setClassIds(List<String> ClassIds) {
        this.glbObj.ClassIds = ClassIds;
    }

    /**
     * Set independently of ClassIds. It may hold a value that is not in the list, since nothing
     * here checks membership.
     */
    public String getClassIds_cur() {
        return glbObj.ClassIds_cur;
    }

    public void setClassIds_cur(String ClassIds_cur) {
        this.glbObj.ClassIds_cur = ClassIds_cur;
    }

    /**
     * Section id list. Like the class and subject id lists, it is stored and returned by
     * reference.
     */
    public List<String> getSecIds() {
        return glbObj.SecIds;
    }

    public void setSecIds(List<String> SecIds) {
        this.glbObj.SecIds = SecIds;
    }

    public String getSecIds_cur() {
        return glbObj.SecIds_cur;
    }

    public void setSecIds_cur(String SecIds_cur) {
        this.glbObj.SecIds_cur = SecIds_cur;
    }

    /**
     * Subject id list with its _cur value next. The pair shares no logic beyond living in the same
     * glbObj.
     */
    public List<String> getSubIds() {
        return glbObj.SubIds;
    }

    public void setSubIds(List<String> SubIds) {
        this.glbObj.SubIds = SubIds;
    }

    public String getSubIds_cur() {
        return glbObj.SubIds_cur;
    }

    public void setSubIds_cur(String SubIds_cur) {
        this.glbObj.SubIds_cur = SubIds_cur;
    }

    /**
     * Name list that sits alongside ClassIds. Replacing one list leaves the other as it was, so
     * their sizes can drift apart.
     */
    public List<String> getClassname() {
        return glbObj.classname;
    }

    public void setClassname(List<String> classname) {
        this.glbObj.classname = classname;
    }

    public String getClassname_cur() {
        return glbObj.classname_cur;
    }

    public void setClassname_cur(String classname_cur) {
        this.glbObj.classname_cur = classname_cur;
    }

    /**
     * Subject names, set independently of SubIds. Callers relying on matching indexes must replace
     * both lists together.
     */
    public List<String> getSubname() {
        return glbObj.subname;
    }

    public void setSubname(List<String> subname) {
        this.glbObj.subname = subname;
    }

    public String getSubname_cur() {
        return glbObj.subname_cur;
    }

    public void setSubname_cur(String subname_cur) {
        this.glbObj.subname_cur = subname_cur;
    }

    /**
     * Section names, kept apart from SecIds in the same way as the class and subject names.
     */
    public List<String> getSecname() {
        return glbObj.secname;
    }

    public void setSecname(List<String> secname) {
        this.glbObj.secname = secname;
    }

    public String getSecname_cur() {
        return glbObj.secname_cur;
    }

    public void setSecname_cur(String secname_cur) {
        this.glbObj.secname_cur = secname_cur;
    }

    /**
     * Returns the stored array itself. Writing to an element changes the stored value for every
     * later caller, and its length is whatever the last setter supplied.
     */
    public String[] getSpliting() {
        return glbObj.Spliting;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array by the caller are visible
     * through getSpliting.
     */
    public void setSpliting(String[] Spliting) {
        this.glbObj.Spliting = Spliting;
    }

    /**
     * A primitive int, so it is never null. Before any setter call it holds the field's initial
     * value in TrueGuideTeacherGlobal, which is 0 unless that class assigns another.
     */
    public int getReq_type() {
        return glbObj.req_type;
    }

    /**
     * Any int is accepted, including negatives. No range check is done here.
     */
    public void setReq_type(int req_type) {
        this.glbObj.req_type = req_type;
    }

    /**
     * A single user id String, separate from view_Tuid and showDetail_UserID below. Each is
     * changed only by its own setter.
     */
    public String getTuid() {
        return glbObj.Tuid;
    }

    public void setTuid(String Tuid) {
        this.glbObj.Tuid = Tuid;
    }

    /**
     * Institution id kept as text, apart from the pinstid list further down.
     */
    public String getInstid() {
        return glbObj.instid;
    }

    public void setInstid(String instid) {
        this.glbObj.instid = instid;
    }

    /**
     * User name and mobile values are stored as given. No length or format check is applied.
     */
    public String getTusername() {
        return glbObj.Tusername;
    }

    public void setTusername(String Tusername) {
        this.glbObj.Tusername = Tusername;
    }

    public String getTMbl() {
        return glbObj.TMbl;
    }

    public void setTMbl(String TMbl) {
        this.glbObj.TMbl = TMbl;
    }

    /**
     * File name kept separately from imagePath at the top. Joining the two into a full path, if
     * needed, is done by callers.
     */
    public String getImageName() {
        return glbObj.ImageName;
    }

    public void setImageName(String ImageName) {
        this.glbObj.ImageName = ImageName;
    }

    /**
     * Typed list with a _cur companion. Returning the live list lets callers edit the stored
     * details in place.
     */
    public List<String> getTchrdetails() {
        return glbObj.Tchrdetails;
    }

    public void setTchrdetails(List<String> Tchrdetails) {
        this.glbObj.Tchrdetails = Tchrdetails;
    }

    public String getTchrdetails_cur() {
        return glbObj.Tchrdetails_cur;
    }

    public void setTchrdetails_cur(String Tchrdetails_cur) {
        this.glbObj.Tchrdetails_cur = Tchrdetails_cur;
    }

    /**
     * Raw list paired with pinstid_cur and the pinstname list. The three are set through separate
     * calls.
     */
    public List getPinstid() {
        return glbObj.pinstid;
    }

    public void setPinstid(List pinstid) {
        this.glbObj.pinstid = pinstid;
    }

    public String getPinstid_cur() {
        return glbObj.pinstid_cur;
    }

    public void setPinstid_cur(String pinstid_cur) {
        this.glbObj.pinstid_cur = pinstid_cur;
    }

    /**
     * Raw list of names returned by reference. Callers needing a snapshot should copy it before
     * the list is changed elsewhere.
     */
    public List getPinstname() {
        return glbObj.pinstname;
    }

    public void setPinstname(List pinstname) {
        this.glbObj.pinstname = pinstname;
    }

    /**
     * The two numbered values and the delete value are three separate fields. Setting one leaves
     * the other two unchanged.
     */
    public String getStudid__rplybuff_1() {
        return glbObj.studid__rplybuff_1;
    }

    public void setStudid__rplybuff_1(String studid__rplybuff_1) {
        this.glbObj.studid__rplybuff_1 = studid__rplybuff_1;
    }

    public String getStudid__rplybuff_2() {
        return glbObj.studid__rplybuff_2;
    }

    public void setStudid__rplybuff_2(String studid__rplybuff_2) {
        this.glbObj.studid__rplybuff_2 = studid__rplybuff_2;
    }

    /**
     * Independent of the two numbered buffers above. Clearing them does not clear this one.
     */
    public String getStudid__Deleterplybuff() {
        return glbObj.studid__Deleterplybuff;
    }

    public void setStudid__Deleterplybuff(String studid__Deleterplybuff) {
        this.glbObj.studid__Deleterplybuff = studid__Deleterplybuff;
    }

    /**
     * Raw exam id list with its own _Cur value. It is separate from examid, examid_perf and
     * classsectwise_exmids.
     */
    public List getExamids() {
        return glbObj.Examids;
    }

    public void setExamids(List Examids) {
        this.glbObj.Examids = Examids;
    }

    public String getExamids_Cur() {
        return glbObj.Examids_Cur;
    }

    public void setExamids_Cur(String Examids_Cur) {
        this.glbObj.Examids_Cur = Examids_Cur;
    }

    /**
     * A single roll value for attendance, kept apart from RollNo and selected_roll.
     */
    public String getRoll_takeAttendence() {
        return glbObj.Roll_takeAttendence;
    }

    public void setRoll_takeAttendence(String Roll_takeAttendence) {
        this.glbObj.Roll_takeAttendence = Roll_takeAttendence;
    }

    /**
     * StudIds and StudIds1 are distinct raw lists with separate _Cur values. Writing one never
     * touches the other.
     */
    public List getStudIds() {
        return glbObj.StudIds;
    }

    public void setStudIds(List StudIds) {
        this.glbObj.StudIds = StudIds;
    }

    public String getStudIds_Cur() {
        return glbObj.StudIds_Cur;
    }

    public void setStudIds_Cur(String StudIds_Cur) {
        this.glbObj.StudIds_Cur = StudIds_Cur;
    }

    public List getStudIds1() {
        return glbObj.StudIds1;
    }

    public void setStudIds1(List StudIds1) {
        this.glbObj.StudIds1 = StudIds1;
    }

    public String getStudIds1_Cur() {
        return glbObj.StudIds1_Cur;
    }

    public void setStudIds1_Cur(String StudIds1_Cur) {
        this.glbObj.StudIds1_Cur = StudIds1_Cur;
    }

    /**
     * Raw roll number list. Its entries are not linked to StudIds by anything here, only by how
     * callers fill both.
     */
    public List getRollnolist() {
        return glbObj.rollnolist;
    }

    public void setRollnolist(List rollnolist) {
        this.glbObj.rollnolist = rollnolist;
    }

    public String getRollnolist_Cur() {
        return glbObj.rollnolist_Cur;
    }

    public void setRollnolist_Cur(String rollnolist_Cur) {
        this.glbObj.rollnolist_Cur = rollnolist_Cur;
    }

    /**
     * Held as one String. Any splitting into parts is done by callers, since this accessor stores
     * and returns the text unchanged.
     */
    public String getJoinedCls_Sec_sub() {
        return glbObj.joinedCls_Sec_sub;
    }

    public void setJoinedCls_Sec_sub(String joinedCls_Sec_sub) {
        this.glbObj.joinedCls_Sec_sub = joinedCls_Sec_sub;
    }

    /**
     * The selected start and till times are a pair of plain Strings. No ordering between them is
     * checked.
     */
    public String getSelected_starttime() {
        return glbObj.selected_starttime;
    }

    public void setSelected_starttime(String selected_starttime) {
        this.glbObj.selected_starttime = selected_starttime;
    }

    public String getSelected_tilltime() {
        return glbObj.selected_tilltime;
    }

    public void setSelected_tilltime(String selected_tilltime) {
        this.glbObj.selected_tilltime = selected_tilltime;
    }

    /**
     * A single room number, separate from view_roomno and the room number lists further down.
     */
    public String getRoomno() {
        return glbObj.roomno;
    }

    public void setRoomno(String roomno) {
        this.glbObj.roomno = roomno;
    }

    /**
     * The _perf variants repeat the StudIds, StudIds1 and rollnolist shape in separate fields.
     * Setting them leaves the unsuffixed lists above untouched.
     */
    public List getStudIds_perf() {
        return glbObj.StudIds_perf;
    }

    public void setStudIds_perf(List StudIds_perf) {
        this.glbObj.StudIds_perf = StudIds_perf;
    }

    public List getStudIds1_perf() {
        return glbObj.StudIds1_perf;
    }

    public void setStudIds1_perf(List StudIds1_perf) {
        this.glbObj.StudIds1_perf = StudIds1_perf;
    }

    public List getRollnolist_perf() {
        return glbObj.rollnolist_perf;
    }

    public void setRollnolist_perf(List rollnolist_perf) {
        this.glbObj.rollnolist_perf = rollnolist_perf;
    }

    /**
     * Companion of rollnolist_perf, set and read on its own.
     */
    public String getRollnolistperf_cur() {
        return glbObj.rollnolistperf_cur;
    }

    public void setRollnolistperf_cur(String rollnolistperf_cur) {
        this.glbObj.rollnolistperf_cur = rollnolistperf_cur;
    }

    public String getStudIdsperf_Cur() {
        return glbObj.StudIdsperf_Cur;
    }

    public void setStudIdsperf_Cur(String StudIdsperf_Cur) {
        this.glbObj.StudIdsperf_Cur = StudIdsperf_Cur;
    }

    public String getStudIds1perf_Cur() {
        return glbObj.StudIds1perf_Cur;
    }

    public void setStudIds1perf_Cur(String StudIds1perf_Cur) {
        this.glbObj.StudIds1perf_Cur = StudIds1perf_Cur;
    }

    /**
     * The _marks variants form a third copy of the same three-list shape. Each field is
     * independent, so the same student data may need to be set once per copy.
     */
    public List getStudIds_marks() {
        return glbObj.StudIds_marks;
    }

    public void setStudIds_marks(List StudIds_marks) {
        this.glbObj.StudIds_marks = StudIds_marks;
    }

    public List getStudIds1_marks() {
        return glbObj.StudIds1_marks;
    }

    public void setStudIds1_marks(List StudIds1_marks) {
        this.glbObj.StudIds1_marks = StudIds1_marks;
    }

    public List getRollnolist_marks() {
        return glbObj.rollnolist_marks;
    }

    public void setRollnolist_marks(List rollnolist_marks) {
        this.glbObj.rollnolist_marks = rollnolist_marks;
    }

    /**
     * Current roll value for the _marks lists, changed only through this setter.
     */
    public String getRollnolistmarks_cur() {
        return glbObj.rollnolistmarks_cur;
    }

    public void setRollnolistmarks_cur(String rollnolistmarks_cur) {
        this.glbObj.rollnolistmarks_cur = rollnolistmarks_cur;
    }

    public String getStudIdsmarks_Cur() {
        return glbObj.StudIdsmarks_Cur;
    }

    public void setStudIdsmarks_Cur(String StudIdsmarks_Cur) {
        this.glbObj.StudIdsmarks_Cur = StudIdsmarks_Cur;
    }

    public String getStudIds1marks_Cur() {
        return glbObj.StudIds1marks_Cur;
    }

    public void setStudIds1marks_Cur(String StudIds1marks_Cur) {
        this.glbObj.StudIds1marks_Cur = StudIds1marks_Cur;
    }

    /**
     * The view_ values are five single Strings for one timetable entry. Each is set separately, so
     * a caller replacing the entry must set all five.
     */
    public String getView_timetblid() {
        return glbObj.view_timetblid;
    }

    public void setView_timetblid(String view_timetblid) {
        this.glbObj.view_timetblid = view_timetblid;
    }

    public String getView_stime() {
        return glbObj.view_stime;
    }

    public void setView_stime(String view_stime) {
        this.glbObj.view_stime = view_stime;
    }

    public String getView_etime() {
        return glbObj.view_etime;
    }

    public void setView_etime(String view_etime) {
        this.glbObj.view_etime = view_etime;
    }

    public String getView_roomno() {
        return glbObj.view_roomno;
    }

    public void setView_roomno(String view_roomno) {
        this.glbObj.view_roomno = view_roomno;
    }

    public String getView_Tuid() {
        return glbObj.view_Tuid;
    }

    public void setView_Tuid(String view_Tuid) {
        this.glbObj.view_Tuid = view_Tuid;
    }

    /**
     * The atend_perf group holds parallel raw lists for times, ids, roll numbers and timetable
     * ids, each with a _Cur String. Nothing here keeps their lengths equal.
     */
    public List getStartTime_atend_perf() {
        return glbObj.startTime_atend_perf;
    }

    public void setStartTime_atend_perf(List startTime_atend_perf) {
        this.glbObj.startTime_atend_perf = startTime_atend_perf;
    }

    public String getStartTime_atend_perf_Cur() {
        return glbObj.startTime_atend_perf_Cur;
    }

    public void setStartTime_atend_perf_Cur(String startTime_atend_perf_Cur) {
        this.glbObj.startTime_atend_perf_Cur = startTime_atend_perf_Cur;
    }

    public List getEndTime_atend_perf() {
        return glbObj.endTime_atend_perf;
    }

    public void setEndTime_atend_perf(List endTime_atend_perf) {
        this.glbObj.endTime_atend_perf = endTime_atend_perf;
    }

    public String getEndTime_atend_perf_Cur() {
        return glbObj.endTime_atend_perf_Cur;
    }

    public void setEndTime_atend_perf_Cur(String endTime_atend_perf_Cur) {
        this.glbObj.endTime_atend_perf_Cur = endTime_atend_perf_Cur;
    }

    /**
     * Student ids for this group, apart from StudIds and StudIds_perf. Replacing it leaves those
     * lists as they were.
     */
    public List getStudids_atend_perf() {
        return glbObj.Studids_atend_perf;
    }

    public void setStudids_atend_perf(List Studids_atend_perf) {
        this.glbObj.Studids_atend_perf = Studids_atend_perf;
    }

    public String getStudids_atend_perf_Cur() {
        return glbObj.Studids_atend_perf_Cur;
    }

    public void setStudids_atend_perf_Cur(String Studids_atend_perf_Cur) {
        this.glbObj.Studids_atend_perf_Cur = Studids_atend_perf_Cur;
    }

    public List getStudids1_atend_perf() {
        return glbObj.Studids1_atend_perf;
    }

    public void setStudids1_atend_perf(List Studids1_atend_perf) {
        this.glbObj.Studids1_atend_perf = Studids1_atend_perf;
    }

    public String getStudids1_atend_perf_Cur() {
        return glbObj.Studids1_atend_perf_Cur;
    }

    public void setStudids1_atend_perf_Cur(String Studids1_atend_perf_Cur) {
        this.glbObj.Studids1_atend_perf_Cur = Studids1_atend_perf_Cur;
    }

    /**
     * Roll numbers for this group. A caller reading index i here and in Studids_atend_perf relies
     * only on having filled both in the same order.
     */
    public List getRollno_atend_perf() {
        return glbObj.Rollno_atend_perf;
    }

    public void setRollno_atend_perf(List Rollno_atend_perf) {
        this.glbObj.Rollno_atend_perf = Rollno_atend_perf;
    }

    public String getRollno_atend_perf_Cur() {
        return glbObj.Rollno_atend_perf_Cur;
    }

    public void setRollno_atend_perf_Cur(String Rollno_atend_perf_Cur) {
        this.glbObj.Rollno_atend_perf_Cur = Rollno_atend_perf_Cur;
    }

    /**
     * Timetable ids for this group, separate from the timetblid list near the top.
     */
    public List getTimetblid_atend_perf() {
        return glbObj.timetblid_atend_perf;
    }

    public void setTimetblid_atend_perf(List timetblid_atend_perf) {
        this.glbObj.timetblid_atend_perf = timetblid_atend_perf;
    }

    public String getTimetblid_atend_perf_Cur() {
        return glbObj.timetblid_atend_perf_Cur;
    }

    public void setTimetblid_atend_perf_Cur(String timetblid_atend_perf_Cur) {
        this.glbObj.timetblid_atend_perf_Cur = timetblid_atend_perf_Cur;
    }

    /**
     * A single selected student id for this group. It is not checked against Studids_atend_perf.
     */
    public String getSelectedStudid_attend_perf() {
        return glbObj.selectedStudid_attend_perf;
    }

    public void setSelectedStudid_attend_perf(String selectedStudid_attend_perf) {
        this.glbObj.selectedStudid_attend_perf = selectedStudid_attend_perf;
    }

    /**
     * Returns the stored Date object itself. Because java.util.Date is mutable, calling setTime on
     * the result changes the value every later getCopiedDate returns.
     */
    public Date getCopiedDate() {
        return glbObj.CopiedDate;
    }

    /**
     * Keeps the caller's Date reference, so mutating that object after the call also alters the
     * stored value.
     */
    public void setCopiedDate(Date CopiedDate) {
        this.glbObj.CopiedDate = CopiedDate;
    }

    /**
     * Held as a String, unlike CopiedDate. No conversion between the two happens here.
     */
    public String getFinaldate_atend_perf_Cur() {
        return glbObj.finaldate_atend_perf_Cur;
    }

    public void setFinaldate_atend_perf_Cur(String finaldate_atend_perf_Cur) {
        this.glbObj.finaldate_atend_perf_Cur = finaldate_atend_perf_Cur;
    }

    /**
     * The week, month and beginning values are three independent String fields, each stored and
     * returned unchanged.
     */
    public String getSubstractDateweek() {
        return glbObj.SubstractDateweek;
    }

    public void setSubstractDateweek(String SubstractDateweek) {
        this.glbObj.SubstractDateweek = SubstractDateweek;
    }

    /**
     * Raw status list with a _Cur value. The month and beginning status lists below are separate
     * fields with their own setters.
     */
    public List getStatus_atend_perf() {
        return glbObj.status_atend_perf;
    }

    public void setStatus_atend_perf(List status_atend_perf) {
        this.glbObj.status_atend_perf = status_atend_perf;
    }

    public String getStatus_atend_perf_Cur() {
        return glbObj.status_atend_perf_Cur;
    }

    public void setStatus_atend_perf_Cur(String status_atend_perf_Cur) {
        this.glbObj.status_atend_perf_Cur = status_atend_perf_Cur;
    }

    /**
     * Kept as a String even if it holds a count, so parse it before doing arithmetic.
     */
    public String getTotalrecordsstatus() {
        return glbObj.totalrecordsstatus;
    }

    public void setTotalrecordsstatus(String totalrecordsstatus) {
        this.glbObj.totalrecordsstatus = totalrecordsstatus;
    }

    /**
     * Month status list, stored apart from status_atend_perf. Setting one leaves the other
     * unchanged.
     */
    public List getStatus_atend_perfmonth() {
        return glbObj.status_atend_perfmonth;
    }

    public void setStatus_atend_perfmonth(List status_atend_perfmonth) {
        this.glbObj.status_atend_perfmonth = status_atend_perfmonth;
    }

    public String getSubstractDateMonth() {
        return glbObj.SubstractDateMonth;
    }

    public void setSubstractDateMonth(String SubstractDateMonth) {
        this.glbObj.SubstractDateMonth = SubstractDateMonth;
    }

    /**
     * Attendance ids for this group, with a _cur companion set separately.
     */
    public List getAttendnceId_atend_perf() {
        return glbObj.AttendnceId_atend_perf;
    }

    public void setAttendnceId_atend_perf(List AttendnceId_atend_perf) {
        this.glbObj.AttendnceId_atend_perf = AttendnceId_atend_perf;
    }

    public String getAttendnceId_atend_perf_cur() {
        return glbObj.AttendnceId_atend_perf_cur;
    }

    public void setAttendnceId_atend_perf_cur(String AttendnceId_atend_perf_cur) {
        this.glbObj.AttendnceId_atend_perf_cur = AttendnceId_atend_perf_cur;
    }

    /**
     * Beginning-date counterpart of the week and month Strings above, used with
     * status_atend_perfbegning only by caller convention.
     */
    public String getSubstractDatebeginging() {
        return glbObj.SubstractDatebeginging;
    }

    public void setSubstractDatebeginging(String SubstractDatebeginging) {
        this.glbObj.SubstractDatebeginging = SubstractDatebeginging;
    }

    public List getStatus_atend_perfbegning() {
        return glbObj.status_atend_perfbegning;
    }

    public void setStatus_atend_perfbegning(List status_atend_perfbegning) {
        this.glbObj.status_atend_perfbegning = status_atend_perfbegning;
    }

    /**
     * The classsectwise group keeps exam ids, exam names, two student id lists, roll numbers,
     * marks obtained and totals as separate raw lists, each with its own current value.
     */
    public List getClasssectwise_exmids() {
        return glbObj.classsectwise_exmids;
    }

    public void setClasssectwise_exmids(List classsectwise_exmids) {
        this.glbObj.classsectwise_exmids = classsectwise_exmids;
    }

    public String getClasssectwise_exmids_cur() {
        return glbObj.classsectwise_exmids_cur;
    }

    public void setClasssectwise_exmids_cur(String classsectwise_exmids_cur) {
        this.glbObj.classsectwise_exmids_cur = classsectwise_exmids_cur;
    }

    /**
     * Exam names, set independently of classsectwise_exmids. Callers keeping them aligned by index
     * must replace both together.
     */
    public List getClasssectwise_exmname() {
        return glbObj.classsectwise_exmname;
    }

    public void setClasssectwise_exmname(List classsectwise_exmname) {
        this.glbObj.classsectwise_exmname = classsectwise_exmname;
    }

    public String getClasssectwise_exmname_cur() {
        return glbObj.classsectwise_exmname_cur;
    }

    public void setClasssectwise_exmname_cur(String classsectwise_exmname_cur) {
        this.glbObj.classsectwise_exmname_cur = classsectwise_exmname_cur;
    }

    /**
     * The two student id lists in this group mirror the StudIds and StudIds1 split but live in
     * their own fields.
     */
    public List getClasssectwise_studids() {
        return glbObj.classsectwise_studids;
    }

    public void setClasssectwise_studids(List classsectwise_studids) {
        this.glbObj.classsectwise_studids = classsectwise_studids;
    }

    public String getClasssectwise_studids_cur() {
        return glbObj.classsectwise_studids_cur;
    }

    public void setClasssectwise_studids_cur(String classsectwise_studids_cur) {
        this.glbObj.classsectwise_studids_cur = classsectwise_studids_cur;
    }

    public List getClasssectwise_studids1() {
        return glbObj.classsectwise_studids1;
    }

    public void setClasssectwise_studids1(List classsectwise_studids1) {
        this.glbObj.classsectwise_studids1 = classsectwise_studids1;
    }

    public String getClasssectwise_studids1_cur() {
        return glbObj.classsectwise_studids1_cur;
    }

    public void setClasssectwise_studids1_cur(String classsectwise_studids1_cur) {
        this.glbObj.classsectwise_studids1_cur = classsectwise_studids1_cur;
    }

    /**
     * The view_classsectwise_attend lists are a further set of student id, timetable id and roll
     * lists, independent of the classsectwise lists above.
     */
    public List getView_classsectwise_attend_studids() {
        return glbObj.view_classsectwise_attend_studids;
    }

    public void setView_classsectwise_attend_studids(List view_classsectwise_attend_studids) {
        this.glbObj.view_classsectwise_attend_studids = view_classsectwise_attend_studids;
    }

    public String getView_classsectwise_attend_studids_Cur() {
        return glbObj.view_classsectwise_attend_studids_Cur;
    }

    public void setView_classsectwise_attend_studids_Cur(String view_classsectwise_attend_studids_Cur) {
        this.glbObj.view_classsectwise_attend_studids_Cur = view_classsectwise_attend_studids_Cur;
    }

    public List getView_classsectwise_attend_studids1() {
        return glbObj.view_classsectwise_attend_studids1;
    }

    public void setView_classsectwise_attend_studids1(List view_classsectwise_attend_studids1) {
        this.glbObj.view_classsectwise_attend_studids1 = view_classsectwise_attend_studids1;
    }

    public String getView_classsectwise_attend_studids1_Cur() {
        return glbObj.view_classsectwise_attend_studids1_Cur;
    }

    public void setView_classsectwise_attend_studids1_Cur(String view_classsectwise_attend_studids1_Cur) {
        this.glbObj.view_classsectwise_attend_studids1_Cur = view_classsectwise_attend_studids1_Cur;
    }

    /**
     * Timetable ids for this view set, returned by reference like every other list here.
     */
    public List getView_classsectwise_attend_timetblIds() {
        return glbObj.view_classsectwise_attend_timetblIds;
    }

    public void setView_classsectwise_attend_timetblIds(List view_classsectwise_attend_timetblIds) {
        this.glbObj.view_classsectwise_attend_timetblIds = view_classsectwise_attend_timetblIds;
    }

    public String getView_classsectwise_attend_timetblIds_Cur() {
        return glbObj.view_classsectwise_attend_timetblIds_Cur;
    }

    public void setView_classsectwise_attend_timetblIds_Cur(String view_classsectwise_attend_timetblIds_Cur) {
        this.glbObj.view_classsectwise_attend_timetblIds_Cur = view_classsectwise_attend_timetblIds_Cur;
    }

    public List getView_classsectwise_attend_rollno() {
        return glbObj.view_classsectwise_attend_rollno;
    }

    public void setView_classsectwise_attend_rollno(List view_classsectwise_attend_rollno) {
        this.glbObj.view_classsectwise_attend_rollno = view_classsectwise_attend_rollno;
    }

    public String getView_classsectwise_attend_rollno_Cur() {
        return glbObj.view_classsectwise_attend_rollno_Cur;
    }

    public void setView_classsectwise_attend_rollno_Cur(String view_classsectwise_attend_rollno_Cur) {
        this.glbObj.view_classsectwise_attend_rollno_Cur = view_classsectwise_attend_rollno_Cur;
    }

    /**
     * Roll numbers for the classsectwise group, held apart from the view_ roll list above.
     */
    public List getClasssectwise_rollno() {
        return glbObj.classsectwise_rollno;
    }

    public void setClasssectwise_rollno(List classsectwise_rollno) {
        this.glbObj.classsectwise_rollno = classsectwise_rollno;
    }

    public String getClasssectwise_rollno_cur() {
        return glbObj.classsectwise_rollno_cur;
    }

    public void setClasssectwise_rollno_cur(String classsectwise_rollno_cur) {
        this.glbObj.classsectwise_rollno_cur = classsectwise_rollno_cur;
    }

    /**
     * Marks obtained, kept as raw elements. Any totals or averages are computed by callers.
     */
    public List getClasssectwise_mrksobt() {
        return glbObj.classsectwise_mrksobt;
    }

    public void setClasssectwise_mrksobt(List classsectwise_mrksobt) {
        this.glbObj.classsectwise_mrksobt = classsectwise_mrksobt;
    }

    public String getClasssectwise_mrksobt_cur() {
        return glbObj.classsectwise_mrksobt_cur;
    }

    public void setClasssectwise_mrksobt_cur(String classsectwise_mrksobt_cur) {
        this.glbObj.classsectwise_mrksobt_cur = classsectwise_mrksobt_cur;
    }

    /**
     * Totals list for the group. The companion String that follows is the one accessor pair in
     * this group whose name differs from its list's.
     */
    public List getClasssectwise_totlmrks() {
        return glbObj.classsectwise_totlmrks;
    }

    public void setClasssectwise_totlmrks(List classsectwise_totlmrks) {
        this.glbObj.classsectwise_totlmrks = classsectwise_totlmrks;
    }

    public String getClasssectwise_totlobt_cur() {
        return glbObj.classsectwise_totlobt_cur;
    }

    public void setClasssectwise_totlobt_cur(String classsectwise_totlobt_cur) {
        this.glbObj.classsectwise_totlobt_cur = classsectwise_totlobt_cur;
    }

    /**
     * Start and end times for the classsectwise view, stored as two separate raw lists with
     * separate _cur values.
     */
    public List getView_classsectwise_atndc_starttime() {
        return glbObj.view_classsectwise_atndc_starttime;
    }

    public void setView_classsectwise_atndc_starttime(List view_classsectwise_atndc_starttime) {
        this.glbObj.view_classsectwise_atndc_starttime = view_classsectwise_atndc_starttime;
    }

    public String getView_classsectwise_atndc_starttime_cur() {
        return glbObj.view_classsectwise_atndc_starttime_cur;
    }

    public void setView_classsectwise_atndc_starttime_cur(String view_classsectwise_atndc_starttime_cur) {
        this.glbObj.view_classsectwise_atndc_starttime_cur = view_classsectwise_atndc_starttime_cur;
    }

    public List getView_classsectwise_atndc_endtime() {
        return glbObj.view_classsectwise_atndc_endtime;
    }

    public void setView_classsectwise_atndc_endtime(List view_classsectwise_atndc_endtime) {
        this.glbObj.view_classsectwise_atndc_endtime = view_classsectwise_atndc_endtime;
    }

    public String getView_classsectwise_atndc_endtime_cur() {
        return glbObj.view_classsectwise_atndc_endtime_cur;
    }

    public void setView_classsectwise_atndc_endtime_cur(String view_classsectwise_atndc_endtime_cur) {
        this.glbObj.view_classsectwise_atndc_endtime_cur = view_classsectwise_atndc_endtime_cur;
    }

    /**
     * The View_todaysTime fields form five parallel raw lists: timetable id, teacher id, start,
     * end and room, each with a _cur value. Their lengths are not kept equal here.
     */
    public List getView_todaysTime_timetblId() {
        return glbObj.View_todaysTime_timetblId;
    }

    public void setView_todaysTime_timetblId(List View_todaysTime_timetblId) {
        this.glbObj.View_todaysTime_timetblId = View_todaysTime_timetblId;
    }

    public String getView_todaysTime_timetblId_cur() {
        return glbObj.View_todaysTime_timetblId_cur;
    }

    public void setView_todaysTime_timetblId_cur(String View_todaysTime_timetblId_cur) {
        this.glbObj.View_todaysTime_timetblId_cur = View_todaysTime_timetblId_cur;
    }

    /**
     * Teacher ids for this set, separate from TeacherIDsINList and FullweekteacherID.
     */
    public List getView_todaysTime_TeacherId() {
        return glbObj.View_todaysTime_TeacherId;
    }

    public void setView_todaysTime_TeacherId(List View_todaysTime_TeacherId) {
        this.glbObj.View_todaysTime_TeacherId = View_todaysTime_TeacherId;
    }

    public String getView_todaysTime_TeacherId_cur() {
        return glbObj.View_todaysTime_TeacherId_cur;
    }

    public void setView_todaysTime_TeacherId_cur(String View_todaysTime_TeacherId_cur) {
        this.glbObj.View_todaysTime_TeacherId_cur = View_todaysTime_TeacherId_cur;
    }

    public List getView_todaysTime_startTime() {
        return glbObj.View_todaysTime_startTime;
    }

    public void setView_todaysTime_startTime(List View_todaysTime_startTime) {
        this.glbObj.View_todaysTime_startTime = View_todaysTime_startTime;
    }

    public String getView_todaysTime_startTime_cur() {
        return glbObj.View_todaysTime_startTime_cur;
    }

    public void setView_todaysTime_startTime_cur(String View_todaysTime_startTime_cur) {
        this.glbObj.View_todaysTime_startTime_cur = View_todaysTime_startTime_cur;
    }

    /**
     * End times here are not checked against the start times list, so the order and count of
     * entries rest with whoever fills them.
     */
    public List getView_todaysTime_endTime() {
        return glbObj.View_todaysTime_endTime;
    }

    public void setView_todaysTime_endTime(List View_todaysTime_endTime) {
        this.glbObj.View_todaysTime_endTime = View_todaysTime_endTime;
    }

    public String getView_todaysTime_endTime_cur() {
        return glbObj.View_todaysTime_endTime_cur;
    }

    public void setView_todaysTime_endTime_cur(String View_todaysTime_endTime_cur) {
        this.glbObj.View_todaysTime_endTime_cur = View_todaysTime_endTime_cur;
    }

    /**
     * Room numbers close this five-list set. The matching _cur String is set through its own call.
     */
    public List getView_todaysTime_RoomNo() {
        return glbObj.View_todaysTime_RoomNo;
    }

    public void setView_todaysTime_RoomNo(List View_todaysTime_RoomNo) {
        this.glbObj.View_todaysTime_RoomNo = View_todaysTime_RoomNo;
    }

    public String getView_todaysTime_RoomNo_cur() {
        return glbObj.View_todaysTime_RoomNo_cur;
    }

    public void setView_todaysTime_RoomNo_cur(String View_todaysTime_RoomNo_cur) {
        this.glbObj.View_todaysTime_RoomNo_cur = View_todaysTime_RoomNo_cur;
    }

    /**
     * The classwise_attendence_perf pair holds attendance ids and statuses as two raw lists, apart
     * from AttendnceId_atend_perf and status_atend_perf above.
     */
    public List getClasswise_attendence_perf_atendID() {
        return glbObj.classwise_attendence_perf_atendID;
    }

    public void setClasswise_attendence_perf_atendID(List classwise_attendence_perf_atendID) {
        this.glbObj.classwise_attendence_perf_atendID = classwise_attendence_perf_atendID;
    }

    public String getClasswise_attendence_perf_atendID_Cur() {
        return glbObj.classwise_attendence_perf_atendID_Cur;
    }

    public void setClasswise_attendence_perf_atendID_Cur(String classwise_attendence_perf_atendID_Cur) {
        this.glbObj.classwise_attendence_perf_atendID_Cur = classwise_attendence_perf_atendID_Cur;
    }

    public List getClasswise_attendence_perf_Status() {
        return glbObj.classwise_attendence_perf_Status;
    }

    public void setClasswise_attendence_perf_Status(List classwise_attendence_perf_Status) {
        this.glbObj.classwise_attendence_perf_Status = classwise_attendence_perf_Status;
    }

    public String getClasswise_attendence_perf_Status_Cur() {
        return glbObj.classwise_attendence_perf_Status_Cur;
    }

    public void setClasswise_attendence_perf_Status_Cur(String classwise_attendence_perf_Status_Cur) {
        this.glbObj.classwise_attendence_perf_Status_Cur = classwise_attendence_perf_Status_Cur;
    }

    /**
     * The showDetail fields hold one record's values as six independent Strings. Setting one
     * record's details means six setter calls, and any left out keep their earlier values.
     */
    public String getShowDetail_UserID() {
        return glbObj.showDetail_UserID;
    }

    public void setShowDetail_UserID(String showDetail_UserID) {
        this.glbObj.showDetail_UserID = showDetail_UserID;
    }

    public String getShowDetail_Username() {
        return glbObj.showDetail_Username;
    }

    public void setShowDetail_Username(String showDetail_Username) {
        this.glbObj.showDetail_Username = showDetail_Username;
    }

    public String getShowDetail_Mblnm() {
        return glbObj.showDetail_Mblnm;
    }

    public void setShowDetail_Mblnm(String showDetail_Mblnm) {
        this.glbObj.showDetail_Mblnm = showDetail_Mblnm;
    }

    /**
     * Kept apart from showDetail_Mblnm, so the two numbers can be set and cleared separately.
     */
    public String getShowDetail_pMblnm() {
        return glbObj.showDetail_pMblnm;
    }

    public void setShowDetail_pMblnm(String showDetail_pMblnm) {
        this.glbObj.showDetail_pMblnm = showDetail_pMblnm;
    }

    public String getShowDetail_ParentName() {
        return glbObj.showDetail_ParentName;
    }

    public void setShowDetail_ParentName(String showDetail_ParentName) {
        this.glbObj.showDetail_ParentName = showDetail_ParentName;
    }

    public String getShowDetail_Address() {
        return glbObj.showDetail_Address;
    }

    public void setShowDetail_Address(String showDetail_Address) {
        this.glbObj.showDetail_Address = showDetail_Address;
    }

    /**
     * A day value for choosing a schedule, held apart from Current_Day and Nextday.
     */
    public String getSelectedday() {
        return glbObj.selectedday;
    }

    public void setSelectedday(String selectedday) {
        this.glbObj.selectedday = selectedday;
    }

    /**
     * The Fullweek fields repeat the five-list timetable shape in their own storage, so filling
     * them leaves the View_todaysTime lists untouched.
     */
    public List getFullweektimetblid() {
        return glbObj.Fullweektimetblid;
    }

    public void setFullweektimetblid(List Fullweektimetblid) {
        this.glbObj.Fullweektimetblid = Fullweektimetblid;
    }

    public String getFullweektimetblid_cur() {
        return glbObj.Fullweektimetblid_cur;
    }

    public void setFullweektimetblid_cur(String Fullweektimetblid_cur) {
        this.glbObj.Fullweektimetblid_cur = Fullweektimetblid_cur;
    }

    public List getFullweekteacherID() {
        return glbObj.FullweekteacherID;
    }

    public void setFullweekteacherID(List FullweekteacherID) {
        this.glbObj.FullweekteacherID = FullweekteacherID;
    }

    public String getFullweekteacherID_cur() {
        return glbObj.FullweekteacherID_cur;
    }

    public void setFullweekteacherID_cur(String FullweekteacherID_cur) {
        this.glbObj.FullweekteacherID_cur = FullweekteacherID_cur;
    }

    /**
     * Start times for this set, returned by reference. Sorting the returned list reorders the
     * stored data without reordering the other four lists.
     */
    public List getFullweekStartTime() {
        return glbObj.FullweekStartTime;
    }

    public void setFullweekStartTime(List FullweekStartTime) {
        this.glbObj.FullweekStartTime = FullweekStartTime;
    }

    public String getFullweekStartTime_cur() {
        return glbObj.FullweekStartTime_cur;
    }

    public void setFullweekStartTime_cur(String FullweekStartTime_cur) {
        this.glbObj.FullweekStartTime_cur = FullweekStartTime_cur;
    }

    public List getFullweekEndTime() {
        return glbObj.FullweekEndTime;
    }

    public void setFullweekEndTime(List FullweekEndTime) {
        this.glbObj.FullweekEndTime = FullweekEndTime;
    }

    public String getFullweekEndTime_cur() {
        return glbObj.FullweekEndTime_cur;
    }

    public void setFullweekEndTime_cur(String FullweekEndTime_cur) {
        this.glbObj.FullweekEndTime_cur = FullweekEndTime_cur;
    }

    /**
     * Room numbers end the Fullweek set. Its _cur String follows and is updated only by its own
     * setter.
     */
    public List getFullweekRoomNo() {
        return glbObj.FullweekRoomNo;
    }

    public void setFullweekRoomNo(List FullweekRoomNo) {
        this.glbObj.FullweekRoomNo = FullweekRoomNo;
    }

    public String getFullweekRoomNo_cur() {
        return glbObj.FullweekRoomNo_cur;
    }

    public void setFullweekRoomNo_cur(String FullweekRoomNo_cur) {
        this.glbObj.FullweekRoomNo_cur = FullweekRoomNo_cur;
    }

    /**
     * Another day value, independent of selectedday and Current_Day. No date arithmetic is done
     * here.
     */
    public String getNextday() {
        return glbObj.Nextday;
    }

    public void setNextday(String Nextday) {
        this.glbObj.Nextday = Nextday;
    }

    /**
     * The ViewTom fields are a third copy of the five-list timetable shape with their own _cur
     * values, kept separate from the Fullweek and View_todaysTime sets.
     */
    public List getViewTomtimetblid() {
        return glbObj.ViewTomtimetblid;
    }

    public void setViewTomtimetblid(List ViewTomtimetblid) {
        this.glbObj.ViewTomtimetblid = ViewTomtimetblid;
    }

    public String getViewTomtimetblid_cur() {
        return glbObj.ViewTomtimetblid_cur;
    }

    public void setViewTomtimetblid_cur(String ViewTomtimetblid_cur) {
        this.glbObj.ViewTomtimetblid_cur = ViewTomtimetblid_cur;
    }

    public List getViewTomteacherID() {
        return glbObj.ViewTomteacherID;
    }

    public void setViewTomteacherID(List ViewTomteacherID) {
        this.glbObj.ViewTomteacherID = ViewTomteacherID;
    }

    public String getViewTomteacherID_cur() {
        return glbObj.ViewTomteacherID_cur;
    }

    public void setViewTomteacherID_cur(String ViewTomteacherID_cur) {
        this.glbObj.ViewTomteacherID_cur = ViewTomteacherID_cur;
    }

    /**
     * Start times for the ViewTom set. They share no storage with FullweekStartTime or
     * View_todaysTime_startTime.
     */
    public List getViewTomStartTime() {
        return glbObj.ViewTomStartTime;
    }

    public void setViewTomStartTime(List ViewTomStartTime) {
        this.glbObj.ViewTomStartTime = ViewTomStartTime;
    }

    public String getViewTomStartTime_cur() {
        return glbObj.ViewTomStartTime_cur;
    }

    public void setViewTomStartTime_cur(String ViewTomStartTime_cur) {
        this.glbObj.ViewTomStartTime_cur = ViewTomStartTime_cur;
    }

    public List getViewTomEndTime() {
        return glbObj.ViewTomEndTime;
    }

    public void setViewTomEndTime(List ViewTomEndTime) {
        this.glbObj.ViewTomEndTime = ViewTomEndTime;
    }

    public String getViewTomEndTime_cur() {
        return glbObj.ViewTomEndTime_cur;
    }

    public void setViewTomEndTime_cur(String ViewTomEndTime_cur) {
        this.glbObj.ViewTomEndTime_cur = ViewTomEndTime_cur;
    }

    /**
     * Room number list for the ViewTom set, stored and returned as the same reference.
     */
    public List getViewTomRoomNo() {
        return glbObj.ViewTomRoomNo;
    }

    public void setViewTomRoomNo(List ViewTomRoomNo) {
        this.glbObj.ViewTomRoomNo = ViewTomRoomNo;
    }

    public String getViewTomRoomNo_cur() {
        return glbObj.ViewTomRoomNo_cur;
    }

    /**
     * Like every setter in this class, it only assigns the field. Passing null stores null, and
     * nothing else in glbObj changes.
     */
    public void setViewTomRoomNo_cur(String ViewTomRoomNo_cur) {
        this.glbObj.ViewTomRoomNo_cur = ViewTomRoomNo_cur;
    }
}
