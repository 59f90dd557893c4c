package com.firebase.jobdispatcher;

/*
 * Stand-in for firebase-jobdispatcher's Job and its Builder (the library is not served): the
 * JobService class to run, its tag, trigger window, recurrence, retry strategy and constraints.
 */
public final class Job {

	Class<? extends JobService> service;
	String tag;
	Trigger trigger = Trigger.executionWindow(0, 0);
	boolean recurring;
	boolean replaceCurrent;
	RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
	int constraints;

	private Job() {
	}

	public static final class Builder {

		private final Job job = new Job();

		Builder() {
		}

		public Builder setService(Class<? extends JobService> service) {
			job.service = service;
			return this;
		}

		public Builder setTag(String tag) {
			job.tag = tag;
			return this;
		}

		/** Jobs are kept in memory only, so any lifetime ends with the process. */
		public Builder setLifetime(int lifetime) {
			return this;
		}

		public Builder setRecurring(boolean recurring) {
			job.recurring = recurring;
			return this;
		}

		public Builder setTrigger(Trigger trigger) {
			job.trigger = trigger;
			return this;
		}

		public Builder setRetryStrategy(RetryStrategy retryStrategy) {
			job.retryStrategy = retryStrategy;
			return this;
		}

		public Builder setReplaceCurrent(boolean replaceCurrent) {
			job.replaceCurrent = replaceCurrent;
			return this;
		}

		public Builder setConstraints(int... constraints) {
			for (int constraint : constraints)
				job.constraints |= constraint;
			return this;
		}

		public Job build() {
			if (job.service == null || job.tag == null)
				throw new IllegalStateException("A job needs a service and a tag");
			return job;
		}
	}
}
