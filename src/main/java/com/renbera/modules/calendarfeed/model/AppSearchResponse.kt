/*
 * Search response body holding an "apps" list that defaults to empty.
 */
package com.renbera.modules.calendarfeed.model

import com.renbera.modules.appsearch.AppObject

class AppSearchResponse(var apps: List<AppObject> = emptyList())
