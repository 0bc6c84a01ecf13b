package ch.cyviren.cyviren.rest.entities.response;

/**
 * Result of a Twitter search: the same shape as an Instagram search (count, and pages with id,
 * name, picture and username).
 */
public class TwitterResponse extends InstagramResponse {
}
