-- The trueguide schema: the tables and columns that the app's own SQL uses, the unique keys that its
-- ON CONFLICT clauses need and the serial ids of rows that it inserts and reads back. It holds no rows.
CREATE SCHEMA IF NOT EXISTS trueguide;

CREATE TABLE trueguide.notirepdoctbl (
    nrdid serial PRIMARY KEY,
    nrid integer,
    corrected text,
    fname text
);
CREATE TABLE trueguide.notireptbl (
    usrid integer,
    reply text,
    nrid serial PRIMARY KEY,
    studid integer,
    repsub text,
    nid integer,
    reprole text,
    reprolename text
);
CREATE TABLE trueguide.onlineexamanstbl (
    oeqid integer,
    oeaid serial PRIMARY KEY,
    studid integer,
    ansstat text,
    ans smallint,
    marks numeric,
    examid integer,
    rans smallint,
    instid integer,
    classid integer,
    secdesc text,
    div text,
    batchid integer,
    key text UNIQUE,
    noop smallint
);
CREATE TABLE trueguide.onlineexamnoopanstbl (
    oenoaid integer,
    ans text,
    anstype text,
    oeqid integer,
    studid integer,
    examid integer
);
CREATE TABLE trueguide.pbloodgrptbl (
    bloodgroup text
);
CREATE TABLE trueguide.pcastetbl (
    relid integer,
    casteid serial PRIMARY KEY,
    caste text
);
CREATE TABLE trueguide.pclasstbl (
    classname text,
    classid integer
);
CREATE TABLE trueguide.pinsttbl (
    type smallint,
    ip1 text,
    instname text,
    expiry text,
    instid integer,
    status smallint,
    unittype text,
    adtp text,
    custadurl text,
    countryid integer,
    stateid integer,
    distid integer,
    cityid integer
);
CREATE TABLE trueguide.preligiontbl (
    relid integer,
    religion text
);
CREATE TABLE trueguide.psubcastetbl (
    relid integer,
    subcasteid serial PRIMARY KEY,
    subcaste text,
    casteid integer
);
CREATE TABLE trueguide.psubtbl (
    subname text,
    subid integer,
    subtype smallint
);
CREATE TABLE trueguide.scategorytbl (
    category text
);
CREATE TABLE trueguide.splashtbl (
    spid integer,
    spname text,
    instid integer,
    status smallint
);
CREATE TABLE trueguide.studqmrkstbl (
    examid text,
    subid integer,
    index text,
    subindex text,
    queid integer,
    obtainedmrks numeric,
    allotedmrks numeric,
    studentid integer,
    userid integer,
    instid integer,
    batid integer,
    clssid integer,
    co text,
    key text UNIQUE
);
CREATE TABLE trueguide.syldatatbl (
    fname text,
    sdtid serial PRIMARY KEY,
    indx integer,
    subindexid integer,
    instid integer,
    classid integer,
    ctype smallint,
    subid integer,
    teacherid integer,
    upldate date,
    upltime time,
    islink smallint
);
CREATE TABLE trueguide.tacademicnotificationtbl (
    ntype text,
    nid serial PRIMARY KEY,
    ndate date,
    info text,
    nfrom text,
    instid integer,
    nfromuid integer,
    nfromname text,
    ntorole text,
    classid integer,
    secdesc text,
    ntouid integer,
    type smallint,
    epoch bigint,
    repnotiid integer,
    batchid integer,
    ctype smallint,
    status smallint
);
CREATE TABLE trueguide.tacdmemployeeattendencetbl (
    status smallint,
    usrid integer,
    aeaid serial PRIMARY KEY,
    instid integer,
    attdate date,
    leave smallint,
    imeino text,
    lt numeric,
    lg numeric,
    address text,
    via text
);
CREATE TABLE trueguide.tadidtbl (
    adid integer,
    adtp text,
    role text
);
CREATE TABLE trueguide.tattendencetbl (
    timetblid integer,
    attserial integer,
    studid integer,
    status smallint,
    attdate date,
    rollno text,
    ctype smallint,
    instid integer,
    attid integer
);
CREATE TABLE trueguide.tattendstat (
    instid integer,
    classid integer,
    secdesc text,
    div text,
    attdate date,
    teacherid integer,
    timetblid integer,
    batchid integer,
    ctype smallint,
    attid serial,
    status smallint
);
CREATE TABLE trueguide.tattperctbl (
    attpercid integer,
    classid integer,
    secdesc text,
    div text,
    subid integer,
    instid integer,
    batchid integer,
    ctype smallint,
    studid integer,
    ttids integer,
    tstat integer,
    perc integer
);
CREATE TABLE trueguide.tbatchtbl (
    batchid integer,
    year text,
    instid integer,
    status smallint
);
CREATE TABLE trueguide.tbookcategorytbl (
    tbookcatid integer,
    bookcategoryname text,
    instid integer
);
CREATE TABLE trueguide.tbooktbl (
    bookid integer,
    bname text,
    author text,
    instid integer,
    tbookcatid integer
);
CREATE TABLE trueguide.tbusfueltbl (
    driverrouteid integer,
    qty numeric,
    routid integer,
    dt date,
    busid integer,
    bfid serial PRIMARY KEY,
    instid integer,
    epoch bigint,
    usrid integer,
    addedbyusrid integer,
    addedbyrole text
);
CREATE TABLE trueguide.tbusreadingtbl (
    dt date,
    driverrouteid integer,
    startread numeric,
    routid integer,
    endread numeric,
    busid integer,
    instid integer,
    usrid integer,
    expectedstartreading numeric,
    expectedendreading numeric,
    epoch bigint,
    key text UNIQUE,
    addedbyusrid integer,
    addedbyrole text
);
CREATE TABLE trueguide.tconceptbindtbl (
    conceptid integer,
    concept text,
    sdtid integer,
    oder text,
    indexid integer,
    subindexid integer,
    instid integer,
    classid integer,
    subid integer,
    usrid integer
);
CREATE TABLE trueguide.tconcepttbl (
    concept text,
    conceptid serial PRIMARY KEY,
    indexid integer,
    oder text,
    subindexid integer,
    instid integer,
    classid integer,
    subid integer,
    usrid integer
);
CREATE TABLE trueguide.tconsenttbl (
    subject text,
    subid integer,
    timetblid integer,
    status smallint,
    condate date,
    instid integer,
    classid integer,
    secdesc text,
    conteacherid integer,
    consentid serial PRIMARY KEY
);
CREATE TABLE trueguide.tconsoleattendencetbl (
    studid integer,
    conattserail integer,
    attdate date,
    status smallint,
    batchid integer,
    rollno text,
    ctype smallint,
    instid integer,
    classid integer,
    secdesc text,
    div text
);
CREATE TABLE trueguide.tconsoleattendstattbl (
    instid integer,
    attdate date,
    classid integer,
    secdesc text,
    div text,
    batchid integer,
    ctype smallint,
    teacherid integer,
    conattid serial
);
CREATE TABLE trueguide.tconsoleattperctbl (
    conattpercid serial,
    classid integer,
    secdesc text,
    instid integer,
    batchid integer,
    ctype smallint,
    studid integer,
    ttids integer,
    tstat integer,
    perc integer
);
CREATE TABLE trueguide.tdriverroutetbl (
    driverrouteid integer,
    routid integer,
    busid integer,
    tripfrom text,
    tripto text,
    busnum text,
    capacity text,
    dt date,
    distancetofro text,
    usrid integer,
    instid integer,
    status smallint
);
CREATE TABLE trueguide.tebooktbl (
    category text,
    instid integer,
    bookname text,
    link text
);
CREATE TABLE trueguide.texamtbl (
    examname text,
    examid serial PRIMARY KEY,
    instid integer,
    teacherid integer,
    exdate date,
    status smallint,
    onlexdate bigint,
    classid integer,
    stime time,
    examtype text,
    onlstime bigint,
    secdesc text,
    subdiv text,
    subid integer,
    etime time,
    totmarks numeric,
    onletime bigint,
    batchid integer,
    online smallint,
    adminid integer,
    invgname text,
    passingmarks numeric,
    ctype smallint,
    roomno text,
    subtype smallint
);
CREATE TABLE trueguide.thelptbl (
    topic text,
    link text,
    role text
);
CREATE TABLE trueguide.thwtbl (
    hwdesc text,
    hwid serial PRIMARY KEY,
    fname text,
    instid integer,
    classid integer,
    subid integer,
    secdesc text,
    hwdt date,
    teacherid integer
);
CREATE TABLE trueguide.tindextbl (
    indexid serial PRIMARY KEY,
    indexname text,
    hours text,
    instid integer,
    visible smallint DEFAULT 1,
    co_title text,
    classid integer,
    marks text,
    subid integer,
    teacherid integer,
    co text,
    secdesc text,
    batchid integer
);
CREATE TABLE trueguide.tinstattqrcoderandno (
    randno text,
    instid integer
);
CREATE TABLE trueguide.tleaveconsenttbl (
    condate date,
    lcid serial PRIMARY KEY,
    tlsid integer,
    status smallint,
    instid integer,
    batchid integer,
    contousrid integer,
    confromusrid integer,
    context text,
    rmrk text
);
CREATE TABLE trueguide.tleavestattbl (
    leavetype text,
    tlsid serial PRIMARY KEY,
    usrid integer,
    ldate date,
    instid integer,
    status smallint,
    batchid integer,
    leavereason text,
    lappdt date,
    pattrn text,
    post text,
    appstat smallint,
    incharge text
);
CREATE TABLE trueguide.tliveconflinktbl (
    timetblid integer,
    key text,
    link text,
    cnt numeric,
    embedinapp text,
    instid integer,
    classid integer,
    lvlid integer,
    sbdate date,
    teacherid integer,
    batchid integer,
    ctype smallint,
    secdesc text,
    div text,
    livetime bigint
);
CREATE TABLE trueguide.tliveconfstudattendtbl (
    sbdate date,
    studid integer,
    timetblid integer,
    livetime bigint,
    instid integer,
    cnt numeric,
    classid integer,
    secdesc text,
    subid integer,
    teacherid integer,
    batchid integer,
    ctype smallint,
    usrid integer,
    key text UNIQUE,
    div text
);
CREATE TABLE trueguide.tonexmquestbl (
    examid integer,
    oeqid integer,
    instid integer,
    classid integer,
    secdesc text,
    div text,
    subid integer,
    batchid integer
);
CREATE TABLE trueguide.tonlnexmqtbl (
    oeqid serial PRIMARY KEY,
    subindexid integer,
    visible smallint,
    instid integer,
    subid integer,
    teacherid integer,
    qs text,
    op1 text,
    op2 text,
    op3 text,
    op4 text,
    ans smallint,
    qspath text,
    op1path text,
    op2path text,
    op3path text,
    op4path text,
    indexid integer,
    level smallint,
    qtype smallint,
    orient smallint,
    marks numeric,
    usrid integer,
    noop smallint,
    qxqid integer,
    classid integer
);
CREATE TABLE trueguide.tonlnqueansdoctbl (
    oeqid integer,
    oqadid serial PRIMARY KEY,
    fname text,
    instid integer,
    classid integer
);
CREATE TABLE trueguide.tparentstudtbl (
    usrid integer,
    parentid integer
);
CREATE TABLE trueguide.tparenttbl (
    usrid integer,
    parentid integer
);
CREATE TABLE trueguide.tquestiontoconceptbindtbl (
    conceptid integer,
    indexid integer,
    oeqid integer,
    concept text,
    subindexid integer,
    oder text,
    instid integer,
    subid integer,
    classid integer,
    usrid integer
);
CREATE TABLE trueguide.tquetionexamtbl (
    co text,
    index text,
    sindex text,
    qid integer,
    examname text,
    batchid integer,
    instid integer,
    classid integer,
    subid integer
);
CREATE TABLE trueguide.tquetiontbl (
    description text,
    qid integer,
    totmarks numeric
);
CREATE TABLE trueguide.tstaffdetailsupdate (
    allowedit text,
    nainstid integer
);
CREATE TABLE trueguide.tstafftripstbl (
    epoch bigint,
    stid serial PRIMARY KEY,
    remark text,
    usrid integer,
    aeaid integer,
    instid integer,
    imeino text,
    lt numeric,
    lg numeric,
    address text,
    via text
);
CREATE TABLE trueguide.tstuddatewisecovidcaredetails (
    instid integer,
    studid integer,
    dt date,
    classid integer,
    mask text,
    secdesc text,
    sanitizer text,
    batchid integer,
    temp text,
    usrid integer,
    key text UNIQUE
);
CREATE TABLE trueguide.tstudenttbl (
    usrid integer,
    studid integer,
    secdesc text,
    status smallint,
    instid integer,
    height numeric,
    weight numeric,
    classid integer,
    batchid integer,
    rollno text,
    ctype smallint,
    subdiv text,
    admno text,
    stsno text,
    usnno text,
    handicap text,
    orphan text,
    singleparent text,
    ews text,
    singlegirlchild text
);
CREATE TABLE trueguide.tstudhwtbl (
    shwid integer,
    hwid integer,
    fname text,
    studid integer,
    corrected text,
    remark text,
    usrid integer
);
CREATE TABLE trueguide.tstudinfotbl (
    category text,
    admsnno text,
    usrid integer,
    religion text,
    stsno text,
    caste text,
    regno text,
    subcaste text,
    acdmyear text,
    gender text,
    name text,
    aadhar text,
    mthrname text,
    mobno text,
    mmobno text,
    prmntarea text,
    mdesig text,
    mquali text,
    mcaste text,
    moccupation text,
    gardiname text,
    gardigmobno text,
    gdesig text,
    gquali text,
    gcaste text,
    goccupation text,
    prsntstate text,
    prsntdist text,
    prsntcity text,
    prsntarea text,
    prsntlandmrk text,
    prsntstreet text,
    prmntstate text,
    prmntdist text,
    prmntcity text,
    prmntlandmrk text,
    prmntstreet text,
    doa date,
    promo text,
    martstatus text,
    rte text,
    sought text,
    prevschool text,
    prevclass text,
    admitingstd text,
    sports text,
    knowhow text,
    whythisinst text,
    transreq text,
    transloc text,
    athrperson text,
    vehiclenoclr text,
    prsnthouseno text,
    prmnthouseno text,
    fthrreligion text,
    mthrreligion text,
    grdnreligion text,
    bankname text,
    acctno text,
    ifsc text,
    annualincome text,
    rteno text,
    fthradrhno text,
    mthradrhno text,
    forsaken text,
    bldgrp text,
    dob text,
    age text,
    pob text,
    handicap text,
    pan text,
    email text,
    nationality text,
    mthrtng text,
    weakns text,
    medbgrnd text,
    subcategory text,
    fthrname text,
    fmobno text,
    fdesig text,
    fquali text,
    fcaste text,
    foccupation text,
    instid integer,
    studid integer
);
CREATE TABLE trueguide.tstudmarkstbl (
    examid integer,
    studid integer,
    marksobt numeric,
    totmarks numeric,
    teacherid integer,
    rollno text,
    resultstatus text,
    perc numeric,
    instid integer,
    classid integer,
    secdesc text,
    subdiv text,
    subid integer,
    subname text,
    batchid integer,
    examname text,
    adminid integer,
    examtype text,
    usrid integer
);
CREATE TABLE trueguide.tstudsubtbl (
    studid integer,
    instid integer,
    classid integer,
    secdesc text,
    subid integer,
    batchid integer,
    ctype smallint
);
CREATE TABLE trueguide.tstudsyldocviewtbl (
    studid integer,
    dt date,
    dur numeric,
    sdtid integer,
    timetblid integer
);
CREATE TABLE trueguide.tstudymaterialtexttbl (
    timetblid integer,
    info text,
    smtextid serial PRIMARY KEY,
    feature text,
    instid integer,
    classid integer,
    secdesc text,
    div text,
    subid integer,
    smdate date
);
CREATE TABLE trueguide.tsubindextbl (
    subindexid serial PRIMARY KEY,
    subindexname text,
    indexid integer,
    visible smallint DEFAULT 1,
    status smallint DEFAULT 0,
    indexname text,
    instid integer,
    classid integer,
    teacherid integer,
    subid integer
);
CREATE TABLE trueguide.tsyllabusbindingtable (
    timetblid integer,
    teacherid integer,
    sbdate date,
    subindexid integer,
    indxtxt text,
    instid integer,
    sylauto serial PRIMARY KEY,
    subindxtxt text,
    classid integer,
    secdesc text,
    div text,
    subid integer,
    batchid integer,
    indexid integer,
    ctype smallint,
    status smallint DEFAULT 0
);
CREATE TABLE trueguide.tteacherdcsstbl (
    subid integer,
    classid integer,
    subtype smallint,
    secdesc text,
    division text,
    batchid integer,
    batch text,
    atttype smallint,
    ctype smallint,
    teacherid integer,
    classteacher smallint,
    instid integer,
    visible smallint
);
CREATE TABLE trueguide.tteacherleavetbl (
    totalleaves text,
    leavetype text,
    instid integer,
    usrid integer,
    batchid integer
);
CREATE TABLE trueguide.tteachertbl (
    teacherid integer,
    usrid integer,
    instid integer,
    status smallint,
    classteacher smallint,
    postname text,
    joiningdate date,
    stafftype text,
    empcode text,
    dept text
);
CREATE TABLE trueguide.ttimetbl (
    classid integer,
    subid integer,
    secdesc text,
    instid integer,
    roomno text,
    etime time,
    batchid integer,
    status smallint,
    stime time,
    teacherid integer,
    div text,
    minutes numeric,
    day text,
    extrdate date,
    remark text,
    timetblid serial PRIMARY KEY,
    ctype smallint DEFAULT 0
);
CREATE TABLE trueguide.tusertbl (
    usrid integer,
    usrname text,
    statusquote text,
    mobno text,
    mail text,
    dob date,
    languages text,
    gender text,
    livesin text,
    pnative text,
    we text,
    books text,
    music text,
    movies text,
    sports text,
    joiningdate1 date,
    acadmic_exp text,
    indus_exp text,
    this_exp text,
    qualification1 text,
    add_qual text,
    nconf text,
    inconf text,
    npaper text,
    intpaper text,
    active_memeber text,
    passion_mem text,
    contactno text,
    status smallint,
    devid text,
    religion text,
    category text,
    caste text,
    bgroup text,
    fathername text,
    mothername text,
    fcontact text,
    mcontact text,
    adhar text,
    street text,
    spousename text,
    address text,
    pan text,
    dl text,
    qualification2 text,
    uanno1 text,
    esnno1 text,
    fdp1 text,
    maritalstatus text,
    phd text,
    netexam1 text,
    password text,
    countryid integer,
    stateid integer,
    distid integer,
    cityid integer,
    area text,
    landmark text
);
CREATE TABLE trueguide.tusrachievementtbl (
    fname text,
    descr text,
    usrid integer
);
CREATE TABLE trueguide.tversionctrltbl (
    version text,
    link text,
    module text,
    role text
);

-- Tables that only the library's methods and the screens written for the app use
-- the topics (index, sub-index) of an exam's syllabus
CREATE TABLE trueguide.texamsyllabustbl (
    examsylid serial PRIMARY KEY,
    examid integer,
    indexid integer,
    indxtxt text,
    subindexid integer,
    subindxtxt text,
    status smallint,
    instid integer,
    teacherid integer
);
-- the documents of a syllabus topic of an exam (UploadExamSyallbus)
CREATE TABLE trueguide.texamsyldoctbl (
    esdid serial PRIMARY KEY,
    examsylid integer,
    examid integer,
    fname text,
    instid integer,
    classid integer
);
-- an exam's question paper (Upload_qp_exam); exstime: the exam's start in epoch milliseconds
CREATE TABLE trueguide.texamqpdoctbl (
    eqpdid serial PRIMARY KEY,
    examid integer,
    fname text,
    exstime bigint,
    instid integer,
    classid integer
);
-- a student's answer sheets of an exam (Upload_ans_exam)
CREATE TABLE trueguide.texamansdoctbl (
    eadid serial PRIMARY KEY,
    examid integer,
    studid integer,
    usrid integer,
    fname text,
    instid integer,
    classid integer
);
-- the documents of a notification (UploadNotiDocs)
CREATE TABLE trueguide.notidoctbl (
    ndid serial PRIMARY KEY,
    nid integer,
    fname text,
    instid integer
);
-- one row per copy of a physical library's book (tbooktbl), counted by get_count_of_books_libmanagement
CREATE TABLE trueguide.tbookcopytbl (
    copyid serial PRIMARY KEY,
    bookid integer
);
-- older salary screens: a staff member's salary slips (New_Date_Wise_Salary) and the lines of each (Generate_Salary_Slip)
CREATE TABLE trueguide.tsalarytbl (
    salid serial PRIMARY KEY,
    usrid integer,
    instid integer,
    saldate date
);
CREATE TABLE trueguide.tsalarydetailstbl (
    salid integer,
    srno integer,
    particulars text,
    perc numeric,
    amount numeric
);
-- older exams and marks: the notes of an exam (UploadExamNotes); what a student got for each question of an exam
-- and what was deducted; the mind-read questions, their options and the teacher's answers
CREATE TABLE trueguide.texamnotesdoctbl (
    endid serial PRIMARY KEY,
    examid integer,
    fname text,
    instid integer,
    classid integer
);
CREATE TABLE trueguide.taddmarksdetailstbl (
    examid integer,
    studid integer,
    description text,
    marks numeric,
    marksobt numeric,
    conceptid text,
    indx text,
    sindx text,
    instid integer,
    teacherid integer
);
CREATE TABLE trueguide.tdeductiontbl (
    examid integer,
    studid integer,
    description text,
    handwriting numeric,
    concept numeric,
    language numeric,
    diagram numeric,
    instid integer,
    teacherid integer
);
CREATE TABLE trueguide.tmindquetbl (
    mqid serial PRIMARY KEY,
    description text
);
CREATE TABLE trueguide.tmindopttbl (
    mqid integer,
    optno integer,
    description text
);
CREATE TABLE trueguide.tmindanstbl (
    mqid integer,
    teacherid integer,
    ans integer
);
-- older tasks: a user's tasks (List_Of_Tasks), the dated notes added to a task (Task_Dates, Task_Description),
-- and the tasks assigned to a user by another (NewViewMyAssignedTask); a note's documents are files on the server
CREATE TABLE trueguide.ttasktbl (
    taskid serial PRIMARY KEY,
    instid integer,
    usrid integer,
    ttypeid integer,
    ttype text,
    timepriority smallint,
    fromdate date,
    tilldate date
);
CREATE TABLE trueguide.ttaskdesctbl (
    taskdescid serial PRIMARY KEY,
    taskid integer,
    tdate date,
    ttime time,
    subject text,
    descr text
);
CREATE TABLE trueguide.tassignedtasktbl (
    atid serial PRIMARY KEY,
    instid integer,
    taskinfo text,
    fromusrid integer,
    fromrole text,
    tousrid integer,
    torole text,
    taskdate date,
    duedate date
);

-- registration, sign-up, join institute, profile, settings: the places and institution types that registration
-- offers, and each institute's own view of its classes (a row per class, section and subject) that teachers join
CREATE TABLE trueguide.pcountrytbl (
    countryid integer,
    country text
);
CREATE TABLE trueguide.pstatetbl (
    stateid integer,
    countryid integer,
    state text
);
CREATE TABLE trueguide.pdistricttbl (
    distid integer,
    stateid integer,
    district text
);
CREATE TABLE trueguide.ptaluktbl (
    talukid integer,
    distid integer,
    taluk text
);
CREATE TABLE trueguide.pcitytbl (
    cityid integer,
    distid integer,
    talukid integer,
    city text
);
CREATE TABLE trueguide.pinsttypetbl (
    type smallint,
    typedesc text
);
CREATE TABLE trueguide.tinstclasstbl (
    instid integer,
    classid integer,
    secdesc text,
    subid integer,
    atttype smallint,
    ctype smallint
);

-- older home screens: the newest notification that a user has seen each day in an institute (Main_WelCome's count);
-- feedbacks that an institute raises for a role, their questions and options, the users' answers and who has answered
CREATE TABLE trueguide.tnotiepochtbl (
    usrid integer,
    instid integer,
    ndate date,
    epoch bigint
);
CREATE TABLE trueguide.tfeedbacktbl (
    feedbackid serial PRIMARY KEY,
    instid integer,
    role text,
    status smallint
);
CREATE TABLE trueguide.tfeedbackquestiontbl (
    qid serial PRIMARY KEY,
    feedbackid integer,
    question text
);
CREATE TABLE trueguide.tfeedbackoptiontbl (
    optionid serial PRIMARY KEY,
    qid integer,
    opt text
);
CREATE TABLE trueguide.tfeedbackanswertbl (
    usrid integer,
    feedbackid integer,
    qid integer,
    optionid integer
);
CREATE TABLE trueguide.tfeedbackstatustbl (
    feedbackid integer,
    usrid integer,
    status smallint
);
