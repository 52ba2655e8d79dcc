package app.aitools

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.network.model.ToolGroupResponse

/** The Gson type of one streamed analysis line: a list of tool groups. */
class ToolGroupListType : TypeToken<List<ToolGroupResponse>>()
