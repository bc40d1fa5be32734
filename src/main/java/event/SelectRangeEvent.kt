package event

/** Posted on the EventBus when the receivers of a notice were chosen: [type] 0 teachers and parents, 1 parents, 2 teachers. */
class SelectRangeEvent(val type: Int, val count: Int, val classIds: List<String>, val teacherIds: List<String>)
