package event

import com.ralraria.huiyun.refactor.module.http.ClassEntry

/** Posted on the EventBus when the classes linked to the video [videoId] were changed. */
class ClassChangeEvent(val videoId: String, val classes: List<ClassEntry>)
