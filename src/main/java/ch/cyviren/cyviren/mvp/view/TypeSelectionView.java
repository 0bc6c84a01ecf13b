/*
 * Declares type-picking screen callbacks: show a Type list, show one Type's subtypes, show and
 * hide loading, and report coded errors.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.rest.entities.Type;

import java.util.List;

public interface TypeSelectionView extends MVPView {

    void showTypes(List<Type> typeList);

    void showSubtypes(Type type);

    void showLoading();

    void hideLoading();

    void showError(int errorCode, String error);

}
