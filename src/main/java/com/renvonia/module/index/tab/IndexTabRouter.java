/*
 * The annotations bind selectTab to IndexTabActivity under the yylc scheme, the tab.ly host and
 * the select path, with the page name carried as the page parameter.
 */
package com.renvonia.module.index.tab;

import com.renvonia.common.router.annotation.Activity;
import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;

/** The home tabs, on the tab a page name gives ("mainmine": the user centre). */
@RouterScheme("yylc")
@RouterHost("tab.ly")
public interface IndexTabRouter {

    @Activity(IndexTabActivity.class)
    @Path("select")
    void selectTab(@Param("page") String page);
}
