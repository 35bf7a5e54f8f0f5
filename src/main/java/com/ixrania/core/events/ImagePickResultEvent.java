/*
 * Declares an empty event type with no fields, so only its type carries meaning.
 */
package com.ixrania.core.events;

public class ImagePickResultEvent {

}
