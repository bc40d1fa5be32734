/*
 * An empty final class with no members, state or behavior.
 */
package com.ralraria.huiyun.refactor.module.audio;

public final class AudioModule {
}
