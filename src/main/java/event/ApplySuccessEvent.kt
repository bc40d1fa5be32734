package event

/** Posted on the EventBus after an enrolment application was sent. */
class ApplySuccessEvent
