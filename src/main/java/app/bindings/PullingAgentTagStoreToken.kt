/*
 * Type token for TagStore, the type TagStoreProvider returns.
 */
package app.bindings

import app.asset.TagStore
import org.kodein.type.TypeReference

class PullingAgentTagStoreToken : TypeReference<TagStore>()
