package com.melnobex.qifo.viewmodel

/** The library grid's paging, which is the home list's. */
class LibraryViewModel : HomeViewModel() {
    /** A first page loaded again should show from the top. */
    fun needScrollToTop() = nowPage == 1
}
