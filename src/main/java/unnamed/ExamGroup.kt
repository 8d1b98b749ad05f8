package unnamed

/** One personality test (the server's `examGroups`): its id, name and result types. */
class ExamGroup(val examId: Int, val examName: String, val results: List<String>)
