package unnamed

class QuestionAndAnswerResult
