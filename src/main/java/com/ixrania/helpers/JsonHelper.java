/*
 * Patches raw JSON text with string replacements before it is parsed, dropping fields whose value
 * is an empty placeholder such as "", false or [].
 */
package com.ixrania.helpers;

public class JsonHelper
{
    public static String fixPostJsonFormat (String json)
    {
        // Turns the sequence "\"},\"\"]" into "\"}]", removing a trailing empty string element after
        // the last object.
        json = json.replace("\"},\"\"]", "\"}]");
        // Each \s? allows at most one whitespace character, and only entries followed by a comma
        // are removed. For example, "featured_image" : false, disappears, but the same pair as the
        // last member of an object, with no trailing comma, stays.
        json = json.replaceAll("\"featured_image\"\\s?:\\s?\"\\s?\"\\s?,", "");
        json = json.replaceAll("\"featured_image\"\\s?:\\s?false\\s?,", "");
        json = json.replaceAll("\"featured_image\"\\s?:\\s?\\[\\s?\\]\\s?,", "");
        json = json.replaceAll("\"carousel_image\"\\s?:\\s?\"\\s?\"\\s?,", "");
        json = json.replaceAll("\"carousel_image\"\\s?:\\s?false\\s?,", "");
        json = json.replaceAll("\"carousel_image\"\\s?:\\s?\\[\\s?\\]\\s?,", "");
        json = json.replaceAll("\"unipress_article_limit\"\\s?:\\s?false\\s?,", "");
        json = json.replaceAll("\"unipress_article_remaining\"\\s?:\\s?false\\s?,", "");
        json = json.replaceAll("\"attachments\"\\s?:\\s?\\[\\s?\\]\\s?,", "");
        return json;
    }


    public static String fixSizesEmptyArray (String json)
    {
        // Matches only the exact compact form "sizes":[], with no whitespace at all.
        return json.replaceAll("\"sizes\":\\[\\],", "");
    }
}
