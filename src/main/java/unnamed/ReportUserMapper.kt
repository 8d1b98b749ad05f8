package unnamed

object ReportUserMapper : (Resource<Int>) -> ReportResult {
    override fun invoke(resource: Resource<Int>) = ReportResult(resource.data ?: resource.code, resource.message)
}
