package ch.cyviren.cyviren.mvp.model;

/**
 * A country offered for selection (CountrySelectionView.showCountry). No caller reads any of its
 * members yet.
 */
public class CountryModel {
}
