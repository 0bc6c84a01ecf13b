/*
 * Binds the single spinner view of an AroundAdapter.ProgressVH into its progressBar field,
 * checking that it is a TintedProgressBar, and unbind clears that field again.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.view.TintedProgressBar;

public class AroundAdapter$ProgressVH$$ViewBinder<T extends AroundAdapter.ProgressVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.progressBar = (TintedProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.progressBar = null;
    }
}
