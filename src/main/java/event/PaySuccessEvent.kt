package event

/** Posted on the EventBus after a video package was paid or a video's classes changed. */
class PaySuccessEvent
