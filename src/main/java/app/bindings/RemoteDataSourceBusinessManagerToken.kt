/*
 * Kodein type token whose captured type argument is BusinessManager.
 */
package app.bindings

import businessmanager.BusinessManager
import org.kodein.type.TypeReference

class RemoteDataSourceBusinessManagerToken : TypeReference<BusinessManager>()
