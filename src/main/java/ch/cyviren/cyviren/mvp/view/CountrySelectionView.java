/*
 * Screen contract that lists country models and shows an error from a resource id plus a message.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.mvp.model.CountryModel;

import java.util.List;

public interface CountrySelectionView extends MVPView {

    public void showCountry(List<CountryModel> countries);
    public void showError (int errorMsgResId, String msg);


}
