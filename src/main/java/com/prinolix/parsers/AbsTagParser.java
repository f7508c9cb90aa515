package com.prinolix.parsers;

/**
 * Base of the tag parsers that turn a VOD API response into entities.
 */
public abstract class AbsTagParser {
}
