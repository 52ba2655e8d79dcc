package crashfiles

/** One named file of a crash report with its bytes (MultiListener reads it from JSON, contents Base64). */
class ReportFile(val filename: String?, val contents: ByteArray?)
