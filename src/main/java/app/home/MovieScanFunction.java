/*
 * Maps each upstream Boolean to the search page's movie scan result, using the app config, page
 * activity and current search params; isNetwork is not read.
 */
package app.home;

import startup.AppConfig;

import io.reactivex.functions.Function;

/**
 * 为搜索页扫描电影
 */
public final class MovieScanFunction implements Function<Boolean, Object> {
  public final SearchFragment page;

  public MovieScanFunction(SearchFragment page) {
    this.page = page;
  }

  @Override
  public Object apply(final Boolean isNetwork) {
    return page.tagHelper.scanMovies(AppConfig.getInstance(), page.getActivity(), page.searchParams);
  }
}
