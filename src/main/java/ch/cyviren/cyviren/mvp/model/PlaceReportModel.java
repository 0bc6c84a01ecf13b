package ch.cyviren.cyviren.mvp.model;

/**
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
public class PlaceReportModel {
}
