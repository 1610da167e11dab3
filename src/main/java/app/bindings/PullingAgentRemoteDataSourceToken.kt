/*
 * Type token for RemoteDataSource, the type RemoteDataSourceSingleton returns.
 */
package app.bindings

import app.asset.RemoteDataSource
import org.kodein.type.TypeReference

class PullingAgentRemoteDataSourceToken : TypeReference<RemoteDataSource>()
