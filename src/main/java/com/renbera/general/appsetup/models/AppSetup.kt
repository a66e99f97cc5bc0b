/*
 * JSON:API model for the "appSetup" type, mapping the document id and the applicationType
 * attribute.
 */
package com.renbera.general.appsetup.models

import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("appSetup")
class AppSetup {
    @Id
    var id: String? = null
    var applicationType: String? = null
}
