package app.secure;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Type token for a map of string keys to string values
 */
final class StringMapType extends TypeToken<Map<String, String>> { }
