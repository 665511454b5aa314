/*
 * Fills the fragment's presenter and sharedPreferences fields from two providers, calling get()
 * once per field on each injection. injectMembers sets both fields and rejects a null fragment.
 * Each static helper sets only one field and skips the null check.
 */
package tv.ixmevo.iptv.view.fragments;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.USERPresenter;

public final class USERFragment_MembersInjector implements MembersInjector<USERFragment> {
  private final Provider<USERPresenter> presenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public USERFragment_MembersInjector(
      Provider<USERPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, when get() is called on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<USERFragment> create(
      Provider<USERPresenter> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new USERFragment_MembersInjector(presenterProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(USERFragment instance) {
    // A null fragment fails at once with a clear message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectPresenter(
      USERFragment instance, Provider<USERPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSharedPreferences(
      USERFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
