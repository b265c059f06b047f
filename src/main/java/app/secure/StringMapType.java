package app.secure;

import g4.a_2;

import java.util.Map;

/**
 * Type token for a map of string keys to string values
 */
final class StringMapType extends a_2<Map<String, String>> { }
