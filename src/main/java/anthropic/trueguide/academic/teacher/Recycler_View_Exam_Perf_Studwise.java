/*
 * Shows one row per exam with its name, marks and percentage, copied straight from each list
 * entry, with no background work or click handling. insert and remove change the list and notify
 * the RecyclerView so only the affected row animates.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_Exam_Perf_Studwise extends RecyclerView.Adapter<View_Holder_Exam_Perf_Studwise> {
	public TrueGuideAcademicTeacherLib preg=Login.preg;
	Context context;
	/**
	 * The empty default is replaced in the constructor; insert and remove need the supplied list
	 * to be mutable.
	 */
	List<Data_Exam_Perf_Studwise> list = Collections.emptyList();
	public Recycler_View_Exam_Perf_Studwise(List<Data_Exam_Perf_Studwise> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public View_Holder_Exam_Perf_Studwise onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_exam_perf, parent, false);

		View_Holder_Exam_Perf_Studwise ld = new View_Holder_Exam_Perf_Studwise(view);
		return ld;
	}


	public void onBindViewHolder(final View_Holder_Exam_Perf_Studwise holder, final int position) {
		System.out.println("holder==========" + list);
		holder.tx.setText(list.get(position).exname);
		holder.tx1.setText(list.get(position).marks);
		holder.tx2.setText(list.get(position).percent);



	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	public void insert(int position, Data_Exam_Perf_Studwise data) {
		list.add(position, data);
		notifyItemInserted(position);
	}

	public void remove(Data_Exam_Perf_Studwise data) {
		// data must be present; indexOf returns -1 otherwise, and list.remove(-1) throws
		// IndexOutOfBoundsException.
		int position = list.indexOf(data);
		list.remove(position);
		notifyItemRemoved(position);
	}
}
